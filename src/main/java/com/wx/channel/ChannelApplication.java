package com.wx.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.wx.platform.abs.IApplication;

/**
 * 渠道Application相关操作类
 *
 */
public class ChannelApplication implements IApplication {

    /**
     * Application初始化，加载需要初始化的内容
     */
    @Override
    public void onCreate() {

    }

    /**
     * Application onConfigurationChanged事件，各渠道是否存在不同逻辑
     * @param newConfig new config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Application attachBaseContext事件，各渠道是否存在不同逻辑
     * @param base Context
     */
    @Override
    public void attachBaseContext(Context base) {
    }
}

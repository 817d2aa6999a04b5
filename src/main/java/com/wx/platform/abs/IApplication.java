/*
 * Declares three Application lifecycle callbacks an implementing class must supply: base context
 * attachment, configuration change and creation.
 */
package com.wx.platform.abs;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Description:Application接口,用于SDK与游戏Application之间的数据传递交互
 */
public interface IApplication {

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

}

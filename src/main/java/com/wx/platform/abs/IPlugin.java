package com.wx.platform.abs;

import android.app.Activity;

import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

/**
 * The calls WXControlCenter makes on a channel. Role data is optional for a channel, so its hook
 * does nothing unless overridden.
 */
public abstract class IPlugin {

    public abstract void init(Activity activity, WXSetting wxSetting);

    public abstract void login(Activity activity);

    public abstract void switchAccount(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, WXPayInfo wxPayInfo);

    public abstract void exit(Activity activity);

    public void submitRoleData(Activity activity, SubmitData data) {
    }

    public abstract void setChannelProperty(String channel_id, String channel_name);

    public abstract void setChannelProperty(String channel_id, String channel_name, WXUserCallBackListener listener);

    public abstract void payHandler(String orderId);
}

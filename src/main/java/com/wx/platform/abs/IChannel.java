/*
 * Base class for channel implementations: getInstance loads one concrete class by reflection and
 * caches it, and all code shares the static channel_id and channel_name. The login-style methods
 * store those ids; the listener overload then asks P8SDK to create the user and relays the result
 * to the caller. Payment handling reports each paid order to the server and notifies WXInterface
 * only while no flag is stored for the current channel id. Exit hands off to WXControlCenter.
 */
package com.wx.platform.abs;

import android.app.Activity;
import android.text.TextUtils;

import com.play800.sdk.P8SDK;
import com.play800.sdk.callback.PCreateUserListener;
import com.wx.common.tools.SpTools;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.common.WXRequest;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.control.WXInterface;

public abstract class IChannel extends IPlugin {

    /**
     * Cached result of getInstance; stays null until a reflective build succeeds.
     */
    private static IChannel instance = null;

    private static final String channel_class = "com.wx.channel.Platform";

    /**
     * Static, so every caller sees the ids from the most recent setChannelProperty or doLogin
     * call.
     */
    public static String channel_id;

    public static String channel_name;

    /**
     * Builds com.wx.channel.Platform by reflection through its public no-arg constructor. On any
     * failure it returns null and leaves instance null, so the next call tries again.
     */
    public static IChannel getInstance() {
        try {
            if (instance == null) {
                instance = (IChannel) Class.forName(channel_class).getConstructor().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return instance;
    }

    @Override
    public void exit(Activity activity) {
        //游戏退出
        WXControlCenter.getInstance().onGameExit();
    }

    @Override
    public void setChannelProperty(String channel_id, String channel_name) {
        IChannel.channel_id = channel_id;
        IChannel.channel_name = channel_name;
    }

    @Override
    public void setChannelProperty(String channel_id, String channel_name, final WXUserCallBackListener listener) {
        IChannel.channel_id = channel_id;
        IChannel.channel_name = channel_name;
        // An empty or null id fails at once, and no user-creation request is sent.
        if (TextUtils.isEmpty(channel_id)) {
            listener.loginFailure("登录失败,请重新登录");
            return;
        }

        // The listener is registered before createUser so the callback already has a target when
        // the result arrives.
        P8SDK.getInstance().setCreateUserListener(new PCreateUserListener() {
            @Override
            public void onCreateSuccess(String uid, String nickname, String sessionId, String time, String channelId) {
                // An empty nickname is replaced by a prefix plus the uid, e.g. uid "123" gives
                // "用户123".
                listener.loginSuccess(uid, TextUtils.isEmpty(nickname) ? "用户" + uid : nickname, sessionId, time, channelId);
            }

            @Override
            public void onCreateFailure(String msg) {
                listener.loginFailure(msg);
            }
        });
        P8SDK.getInstance().createUser(channel_id, channel_name);
    }

    /**
     * Only records the ids; the listener is not called here.
     */
    public void doLogin(Activity activity, String channel_id, String channel_name, WXUserCallBackListener listener) {
        IChannel.channel_id = channel_id;
        IChannel.channel_name = channel_name;
    }

    @Override
    public void payHandler(String orderId) {
        // The server is told about every order, before and regardless of the per-account flag
        // check below.
        WXRequest.onPaySucceed(orderId);
        //每个渠道账号只通知一次
        if (!TextUtils.isEmpty(channel_id)) {
            // The flag is stored through SpTools under the channel id itself; with an empty id
            // this whole step is skipped.
            boolean isPaySuccess = SpTools.getInstance().getBoolean(channel_id);
            if (!isPaySuccess) {
                SpTools.getInstance().putBoolean(channel_id, true);
                WXInterface.getInstance().payHandler();
            }
        }
    }
}

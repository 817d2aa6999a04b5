/*
 * Adapts the P8SDK channel to the WXControlCenter callbacks that the game layer listens to. One
 * shared Platform is reached through getInstance, and building it registers an activity lifecycle
 * listener whose hooks all do nothing. login installs the P8SDK login listener and then starts
 * autoLogin. switchAccount installs no listener of its own, so it reports back only through the
 * listener that the last login call installed. Results from P8SDK are turned into WXUser objects
 * or status strings and passed on to WXControlCenter.
 */
package com.wx.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.play800.sdk.P8SDK;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.callback.PPayListener;
import com.play800.sdk.model.PayInfo;
import com.play800.sdk.model.UserEntity;
import com.wx.platform.abs.IChannel;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.platform.utils.WXGetUserInfoJson;

import java.util.HashMap;
import java.util.Map;

public class Platform extends IChannel {

    /**
     * Created lazily by getInstance; the public constructor can still make other instances besides
     * this one.
     */
    private static Platform instance;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static Platform getInstance() {
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = new Platform();
                }
            }
        }
        return instance;
    }

    /**
     * Set by switchAccount and read in the login callback to decide whether a successful login is
     * reported as a switch or as a plain login; only that callback clears it, and only when it
     * receives a non-null user.
     */
    private boolean isSwitch = false;

    /**
     * Public for IChannel.getInstance(), which builds the channel by reflection.
     */
    public Platform() {
        setActivityListener();
    }


    /**
     * 设置Activity生命周期事件监听
     */
    public void setActivityListener() {
        // Every hook is empty, so lifecycle events reach this channel but trigger no P8SDK work.
        WXControlCenter.getInstance().setActivityListener(new WXActivityListener() {
            @Override
            public void onCreate(Activity activity) {

            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onRestart(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {

            }

            @Override
            public void onSaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {

            }
        });
    }


    /**
     * 初始化接口
     */
    public void init(Activity activity, WXSetting wxSetting) {

        // Only the setting's own success flag is checked; P8SDK is not called here.
        if (wxSetting.isSuccessful()) {
            WXControlCenter.getInstance().onInitSuccess();
        } else {
            WXControlCenter.getInstance().onInitFailure("参数配置失败");
        }

    }

    /**
     * 登录接口调用
     */
    public void login(Activity activity) {
        // The listener is replaced on each login call and stays registered, so the autoLogin
        // started by switchAccount also reports through it.
        P8SDK.getInstance().setLoginListener(new PLoginListener() {
            @Override
            public void onLoginSuccess(UserEntity data) {
                if (data != null) {
                    // The channel-specific fields, keyed uid, userName and sessionid, travel with
                    // the WXUser alongside the same values passed by position.
                    Map<String, String> channelProperty = new HashMap<>();
                    channelProperty.put("uid", data.getUid());
                    channelProperty.put("userName", data.getAccount());
                    channelProperty.put("sessionid", data.getSessionid());
                    WXUser wxUser = WXGetUserInfoJson.getWxUser(data.getUid(),data.getAccount(),data.getSessionid(),"","",channelProperty);
                    // Cleared before reporting, so the next plain login is not taken for a switch.
                    if (isSwitch) {
                        isSwitch = false;
                        WXControlCenter.getInstance().onSwitchSuccess(wxUser);
                    } else {
                        WXControlCenter.getInstance().onLoginSuccess(wxUser);
                    }
                    WXControlCenter.getInstance().setChannelProperty(data.getUid(),data.getAccount());
                    // The floating tool is shown only after a user has been reported.
                    P8SDK.getInstance().showFloatTool();
                } else {
                    WXControlCenter.getInstance().onLoginFailure("登录失败");
                }
            }

            @Override
            public void onLoginFailure(String data) {
                WXControlCenter.getInstance().onLoginFailure(data);
            }

            @Override
            public void onChannelLogin() {

            }
        });
        // Called after setLoginListener so that the result goes to the listener just installed.
        P8SDK.getInstance().autoLogin();
    }

    /**
     * 切换帐号接口调用
     */
    public void switchAccount(Activity activity) {
        // Must be set before autoLogin, because the success callback reads it to choose
        // onSwitchSuccess.
        isSwitch = true;
        P8SDK.getInstance().logout();
        P8SDK.getInstance().autoLogin();
    }

    /**
     * 登出游戏
     */
    public void logout(Activity activity) {
        // Success is reported right after the P8SDK logout call, without waiting for any result
        // from P8SDK.
        P8SDK.getInstance().logout();
        WXControlCenter.getInstance().onLogoutSuccess();

    }

    /**
     * 应用支付接口
     *
     * @param wxPayInfo 游戏支付需要的参数数据信息
     */
    public void pay(Activity activity, WXPayInfo wxPayInfo) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOrder(wxPayInfo.getOrderId());
        // The price is divided by 100 and turned into a string for P8SDK's money field.
        payInfo.setMoney(wxPayInfo.getPrice() / 100 + "");
        payInfo.setProductName(wxPayInfo.getProductName());
        payInfo.setRoleid(wxPayInfo.getRoleId());
        payInfo.setRolename(wxPayInfo.getRoleName());
        payInfo.setServerid(wxPayInfo.getServerId());
        payInfo.setWaresid(wxPayInfo.getProductId());
        // A new pay listener is installed for every order; success passes on only the result
        // string, while failure passes on both status and result.
        P8SDK.getInstance().setPayListener(new PPayListener() {
            @Override
            public void onPaySuccess(String status, String result) {
                WXControlCenter.getInstance().onPaySuccess(result);
            }

            @Override
            public void onPayFailure(String status, String result) {
                WXControlCenter.getInstance().onPayFailure(status,result);
            }

        });
        // Called after setPayListener so that this order's outcome reaches the listener just
        // installed.
        P8SDK.getInstance().pay(payInfo);
    }

}

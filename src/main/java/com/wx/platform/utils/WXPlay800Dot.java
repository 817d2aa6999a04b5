/*
 * Adapts the platform's calls to the Play800Data reporting library, held as a singleton. initSDK
 * packs the aid, data key and site into an InitDataInfo and activates the library.
 * onSubmitUserInfo maps a SubmitData role record onto a LoginInfo and reports it as a login
 * through onLoginSuccess. The remaining login, payment, account and activity lifecycle hooks only
 * write a log line and make no library call.
 */
package com.wx.platform.utils;

import android.app.Activity;

import com.play800.CommonData.InitDataInfo;
import com.play800.CommonData.LoginInfo;
import com.play800.CommonData.Play800Data;
import com.wx.common.tools.LogTools;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;

public class WXPlay800Dot {


    private static final String TAG = "WXPlay800Dot";

    private static WXPlay800Dot instance;

    private WXPlay800Dot() {
    }

    public static WXPlay800Dot getInstance() {
        if (instance == null) {
            synchronized (WXPlay800Dot.class) {
                if (instance == null) {
                    instance = new WXPlay800Dot();
                }
            }
        }
        return instance;
    }




    /**
     * <p>初始化接口</p>
     *
     * @param activity 上下文对象
     * @param site     区服
     * @param dataKey  玩家数据操作密钥
     * @param aid      应用ID
     */
    public void initSDK(Activity activity, String site, String dataKey, String aid) {
        // Arguments are passed through as given; none is validated here.
        InitDataInfo initDataInfo = new InitDataInfo();
        initDataInfo.setAid(aid);
        initDataInfo.setDataKey(dataKey);
        initDataInfo.setDataSite(site);
        Play800Data.getInstance().ActivateSDK(activity, initDataInfo);
    }


    /**
     * <p>登录游戏后调用此接口</p>
     */
    public void onLoginSuccess(LoginInfo loginInfo) {
        // Hands the record straight to the library's LoginSDK; onSubmitUserInfo also reports
        // through this method.
        Play800Data.getInstance().LoginSDK(loginInfo);
    }


    public void initialize(Activity activity) {

        LogTools.e(TAG, "initialize");
    }

    public void showLoginView(Activity activity) {

        LogTools.e(TAG, "login");
    }

    public void showChargePage(Activity activity, WXPayInfo wxPayInfo) {

        // wxPayInfo must be non-null, because its toString builds the log line.
        LogTools.e(TAG, "pay :" + wxPayInfo.toString());
    }

    public void onSubmitUserInfo(SubmitData submitData) {
        LoginInfo loginInfo = new LoginInfo();
        // Both ext fields are sent as empty strings rather than left unset.
        loginInfo.setExt("");
        loginInfo.setExt_1("");
        loginInfo.setLevel(submitData.getRoleLevel());
        loginInfo.setRoleid(submitData.getRoleId());
        loginInfo.setRolename(submitData.getRoleName());
        // The zone id is sent through setSid.
        loginInfo.setSid(submitData.getZoneId());
        loginInfo.setOnlinetime(submitData.getOnLineTime());
        loginInfo.setUid(submitData.getSdkUid());
        loginInfo.setUsername(submitData.getSdkName());

        // Only type id 0 is reported. For any other type, the LoginInfo is built and then
        // discarded.
        if (submitData.getTypeId() == 0) {
            onLoginSuccess(loginInfo);
        }
    }


    public void onSwitchingaccount(Activity activity) {

        LogTools.e(TAG, "switchAccount");
    }


    public void onLogout(Activity activity) {

        LogTools.e(TAG, "logout");
    }


    public void onExit(Activity activity) {

        LogTools.e(TAG, "exit");
    }


    public void onCreate(Activity activity) {

        LogTools.e(TAG, "onCreate");
    }



    public void onStart(Activity activity) {

        LogTools.e(TAG, "onStart");
    }



    public void onStop(Activity activity) {

        LogTools.e(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {

        LogTools.e(TAG, "onDestroy");
    }

    public void onResume(Activity activity) {

        LogTools.e(TAG, "onResume");
    }


    public void onPause(Activity activity) {

        LogTools.e(TAG, "onPause");
    }


    public void onRestart(Activity activity) {

        LogTools.e(TAG, "onRestart");
    }


    public void onNewIntent(Activity activity) {

        LogTools.e(TAG, "onNewIntent");
    }


    public void onActivityResult(Activity activity) {

        LogTools.e(TAG, "onActivityResult");
    }



    public void onConfigurationChanged(Activity activity) {

        LogTools.e(TAG, "onConfigurationChanged");
    }


    public void onSaveInstanceState(Activity activity) {

        LogTools.e(TAG, "onSaveInstanceState");
    }


    public void onRestoreInstanceState(Activity activity) {

        LogTools.e(TAG, "onRestoreInstanceState");
    }


    public void onRequestPermissionsResult(Activity activity) {
        // Like the other lifecycle hooks, this only logs.
        LogTools.e(TAG, "onRequestPermissionsResult");
    }
}

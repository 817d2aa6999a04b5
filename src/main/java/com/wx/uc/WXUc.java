/*
 * Lazily created singleton that sends game events to `GismSDK`. `initApplication` configures the
 * SDK with the given app name and id and the fixed channel "p8". The other methods each build one
 * event and pass it to `GismSDK.onEvent`, with register and pay always marked successful. Every
 * method logs first, even when it returns early.
 */
package com.wx.uc;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

public class WXUc {
    private static WXUc instance;
    private static final String TAG = "uc_action";
    /**
     * The class lock is taken only while no instance exists; later calls return the cached one.
     */
    public static WXUc getInstance(){
        if (instance == null){
            synchronized (WXUc.class){
                if (instance == null){
                    instance = new WXUc();
                }
            }
        }
        return instance;
    }

    public void initApplication(Application application,String appName,String appId){
        Log.e(TAG,"执行 UC init");
        // Returns silently if any argument is missing, so the SDK stays uninitialised.
        if (application == null || TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId) )
            return;

        GismSDK.init(GismConfig.newBuilder(application)
                .appID(appId)
                .appName(appName)
                .appChannel("p8")
                .build());
    }

    public void onRegisterEvent(){
        Log.e(TAG,"执行 UC onRegisterEvent");
        // Always reports a successful registration of type "p8".
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("p8")
                .build());

    }

    public void onRoleEVent(){
        Log.e(TAG,"执行 UC onRoleEVent");
        // Role event carries no fields.
        GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
    }

    public void onUpgradeEvent(String level){
        Log.e(TAG,"执行 UC onUpgradeEvent");
        // Level must be a decimal integer string, e.g. "12" becomes 12; null or non-numeric input
        // throws `NumberFormatException`.
        GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                .level(Integer.parseInt(level))
                .build());
    }

    public void onPayEvent(){
        Log.e(TAG,"执行 UC onPayEvent");
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount(Float.parseFloat("6"))
                .build());
    }

}

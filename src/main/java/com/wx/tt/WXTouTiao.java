/*
 * Lazily created singleton that forwards app analytics to `TeaAgent`: `initApplication` configures
 * it from a channel and a numeric app id, `onResume`/`onPause` pass activity lifecycle calls
 * through, and `setRegister`/`setPurchase` report fixed events. Each method logs before doing
 * anything, including when it returns early.
 */
package com.wx.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class WXTouTiao {
    private static WXTouTiao instance;
    private static final String TAG = "toutiao_action";
    /**
     * The class lock is taken only while no instance exists; later calls return the cached one.
     */
    public static WXTouTiao getInstance(){
        if (instance == null){
            synchronized (WXTouTiao.class){
                if (instance == null){
                    instance = new WXTouTiao();
                }
            }
        }
        return instance;
    }

    public void initApplication(Context context,String channel,String aid){
        Log.e(TAG,"执行 头条 init");
        // Returns silently if any argument is missing, leaving `TeaAgent` uninitialised.
        if (context == null || TextUtils.isEmpty(channel) || TextUtils.isEmpty(aid) )
            return;

        // The channel string is used both as app name and as channel; `aid` must be numeric, e.g.
        // "12345" becomes 12345, otherwise this throws.
        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAppName(channel)
                .setAid(Integer.parseInt(aid))
                .setChannel(channel)
                .createTeaConfig());
    }

    public void onResume(Activity activity){
        Log.e(TAG,"执行 头条 resume");
        if (activity == null)
            return;
        TeaAgent.onResume(activity);
    }

    public void onPause(Activity activity){
        Log.e(TAG,"执行 头条 pause");
        if (activity == null)
            return;
        TeaAgent.onPause(activity);
    }


    public void setRegister(){
        Log.e(TAG,"执行 头条 register");
        // Reports a successful registration labelled "p8".
        EventUtils.setRegister("p8",true);

    }

    public void setPurchase(){
        Log.e(TAG,"执行 头条 purchase");
        // Takes no parameters, so every call sends the same constant arguments.
        EventUtils.setPurchase(null,null,null,1,null,null,true,6);

    }
}

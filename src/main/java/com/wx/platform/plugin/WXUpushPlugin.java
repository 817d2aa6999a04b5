package com.wx.platform.plugin;

import android.app.Activity;
import android.app.Application;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.WXReflectUtil;

/**
 * Forwards push events by reflection to the class named in PUSH_CLASS, so the app still runs when
 * that module is not packaged: every event is then skipped.
 */
public class WXUpushPlugin {

    private static final String TAG = "upush_action_plugin";
    private static final String PUSH_CLASS = "com.wx.upush.WXUpush";
    private static boolean isInit;
    private static WXUpushPlugin instance;

    private WXUpushPlugin() {

    }

    public static WXUpushPlugin getInstance() {
        if (instance == null) {
            synchronized (WXUpushPlugin.class) {
                if (instance == null) {
                    instance = new WXUpushPlugin();
                }
            }
        }
        return instance;
    }

    public void initApplication(Application application, String pushSecret) {
        LogTools.e(TAG, "upush initApplication");
        isInit = WXReflectUtil.forward(TAG, PUSH_CLASS, "initApplication",
                new Class<?>[]{Application.class, String.class}, new Object[]{application, pushSecret});
    }

    public void onCreate(Activity activity) {
        LogTools.e(TAG, "upush onCreate");
        if (isInit) {
            WXReflectUtil.forward(TAG, PUSH_CLASS, "onCreate", new Class<?>[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * Binds the device to an alias of the given type, e.g. "UserId" and the account's uid.
     */
    public void addAlias(Activity activity, String type, String alias) {
        LogTools.e(TAG, "upush addAlias " + type);
        if (isInit) {
            WXReflectUtil.forward(TAG, PUSH_CLASS, "addAlias",
                    new Class<?>[]{Activity.class, String.class, String.class}, new Object[]{activity, type, alias});
        }
    }
}

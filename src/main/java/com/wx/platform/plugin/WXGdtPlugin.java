/*
 * A lazily created singleton that forwards initialisation and event calls by reflection through
 * WXReflectUtil. initApplication must come first, because its forward result sets the static
 * isInit flag. Each event method logs the event either way but forwards it only while that flag is
 * true.
 */
package com.wx.platform.plugin;

import android.app.Application;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.WXReflectUtil;

/**
 * Forwards events by reflection to the class named in GDT_CLASS, so the app still runs when that
 * module is not packaged: every event is then skipped.
 */
public class WXGdtPlugin {

    private static final String TAG = "gdt_action_plugin";
    private static final String GDT_CLASS = "com.wx.gdt.WXGdt";
    /**
     * Static, so it outlives any one call. A later initApplication whose forward fails turns the
     * events off again.
     */
    private static boolean isInit;
    private static WXGdtPlugin instance;

    private WXGdtPlugin() {

    }

    public static WXGdtPlugin getInstance() {
        if (instance == null) {
            synchronized (WXGdtPlugin.class) {
                if (instance == null) {
                    instance = new WXGdtPlugin();
                }
            }
        }
        return instance;
    }

    public void initApplication(Application application, String userId, String appSecretKey) {
        LogTools.e(TAG, "gdt initApplication");
        isInit = WXReflectUtil.forward(TAG, GDT_CLASS, "initApplication",
                new Class<?>[]{Application.class, String.class, String.class}, new Object[]{application, userId, appSecretKey});
    }

    public void onRegister() {
        LogTools.e(TAG, "gdt onRegister");
        if (isInit) {
            // Empty parameter-type and argument arrays describe a call that takes no arguments.
            WXReflectUtil.forward(TAG, GDT_CLASS, "onRegister", new Class<?>[]{}, new Object[]{});
        }
    }

    public void onPurchase() {
        LogTools.e(TAG, "gdt onPurchase");
        if (isInit) {
            WXReflectUtil.forward(TAG, GDT_CLASS, "onPurchase", new Class<?>[]{}, new Object[]{});
        }
    }

    public void onResume() {
        LogTools.e(TAG, "gdt onResume");
        if (isInit) {
            WXReflectUtil.forward(TAG, GDT_CLASS, "onResume", new Class<?>[]{}, new Object[]{});
        }
    }
}

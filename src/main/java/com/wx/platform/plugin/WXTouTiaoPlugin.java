/*
 * Bridges to an optional class that is loaded by name, so the host runs whether or not that class
 * is packaged. initApplication must run first. It invokes the target's init method through
 * WXReflectUtil and sets the static isInit flag only if nothing threw. The resume, pause, register
 * and purchase calls check that flag and otherwise only log. Every call loads the class and
 * creates a fresh instance through its no-argument constructor, so no target instance carries over
 * between calls.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.Context;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.WXReflectUtil;

public class WXTouTiaoPlugin {

    private static final String TAG = "toutiao_action_plugin";
    private static final String TT_CLASS = "com.wx.tt.WXTouTiao";
    private static final String TT_INIT = "initApplication";
    private static final String TT_RESUME = "onResume";
    private static final String TT_PAUSE = "onPause";
    private static final String TT_REGISTER = "setRegister";
    private static final String TT_PURCHASE = "setPurchase";
    /**
     * Static and shared by all callers. A later failed initApplication resets it to false, which
     * turns every other call into a log line only.
     */
    private static boolean isInit;
    private static WXTouTiaoPlugin instance;


    private WXTouTiaoPlugin() {

    }

    /**
     * Lazily builds the single instance on first use. All state lives in static fields, so the
     * singleton only gives callers a common handle.
     */
    public static WXTouTiaoPlugin getInstance() {
        if (instance == null) {
            synchronized (WXTouTiaoPlugin.class) {
                if (instance == null) {
                    instance = new WXTouTiaoPlugin();
                }
            }
        }
        return instance;
    }


    public void initApplication(Context context, String appName, String aid) {
        LogTools.e(TAG, "toutiao initApplication");
        try {
            // A missing class throws ClassNotFoundException here, and the catch turns that into
            // log lines and isInit false.
            Class<?> aClass = Class.forName(TT_CLASS);
            Object instance = aClass.newInstance();
            Class<?>[] parameterTypes = {Context.class, String.class, String.class};
            // Values go in the same order as the types above; the two arrays are read in parallel.
            Object[] paramsValue = {context, appName, aid};
            WXReflectUtil.invoke(TT_CLASS, instance, TT_INIT, parameterTypes, paramsValue);
            isInit = true;
        } catch (Exception e) {
            isInit = false;
            LogTools.e(TAG, "toutiao plugin not found ignore error");
            LogTools.e(TAG, "error: " + e.getMessage());
        }
    }


    public void onResume(Activity activity) {
        LogTools.e(TAG, "toutiao resume");
        // When initialization never succeeded, nothing beyond the log line above happens.
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(TT_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {Activity.class};
                Object[] paramsValue = {activity};
                WXReflectUtil.invoke(TT_CLASS, instance, TT_RESUME, parameterTypes, paramsValue);

            } catch (Exception e) {
                LogTools.e(TAG, "toutiao plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }


    public void onPause(Activity activity) {
        LogTools.e(TAG, "toutiao pause");
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(TT_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {Activity.class};
                Object[] paramsValue = {activity};
                WXReflectUtil.invoke(TT_CLASS, instance, TT_PAUSE, parameterTypes, paramsValue);

            } catch (Exception e) {
                LogTools.e(TAG, "toutiao plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }

    public void setRegister() {
        LogTools.e(TAG, "toutiao register");
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(TT_CLASS);
                Object instance = aClass.newInstance();
                // Empty arrays because the register call sends no arguments.
                Class<?>[] parameterTypes = {};
                Object[] paramsValue = {};
                WXReflectUtil.invoke(TT_CLASS, instance, TT_REGISTER, parameterTypes, paramsValue);

            } catch (Exception e) {
                LogTools.e(TAG, "toutiao plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }

    public void setPurchase() {
        LogTools.e(TAG, "toutiao purchase");
        // Same guard and reflective pattern as the other calls, with only the target method name
        // changed.
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(TT_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {};
                Object[] paramsValue = {};
                WXReflectUtil.invoke(TT_CLASS, instance, TT_PURCHASE, parameterTypes, paramsValue);
            } catch (Exception e) {
                LogTools.e(TAG, "toutiao plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }
}

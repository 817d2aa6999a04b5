/*
 * Bridges to an optional class that is loaded by name, so the host runs whether or not that class
 * is packaged. initApplication must run first, passing the Application, app name and app id. It
 * sets the static isInit flag only when the reflective call through WXReflectUtil completes. The
 * upgrade, role, register and pay events do nothing but log unless that flag is set. Each call
 * loads the class again and makes a fresh instance, so no target instance is kept between calls.
 */
package com.wx.platform.plugin;

import android.app.Application;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.WXReflectUtil;

public class WXUcPlugin {

    private static final String TAG = "uc_action_plugin";
    private static final String UC_CLASS = "com.wx.uc.WXUc";
    private static final String UC_INIT = "initApplication";
    private static final String UC_CREATE = "onRoleEVent";
    private static final String UC_UP = "onUpgradeEvent";
    private static final String UC_REGISTER = "onRegisterEvent";
    private static final String UC_PURCHASE = "onPayEvent";
    private static WXUcPlugin instance;
    /**
     * Static and shared by all callers. A failed initApplication after a successful one sets it
     * back to false and disables every event call.
     */
    private static boolean isInit;


    private WXUcPlugin() {

    }

    /**
     * Lazily creates the single instance. The class keeps its state in static fields, so the
     * instance only serves as a shared entry point.
     */
    public static WXUcPlugin getInstance() {
        if (instance == null) {
            synchronized (WXUcPlugin.class) {
                if (instance == null) {
                    instance = new WXUcPlugin();
                }
            }
        }
        return instance;
    }


    public void initApplication(Application application, String appName, String appId) {
        LogTools.e(TAG, "uc initApplication");
        try {
            // If the class is not on the classpath, ClassNotFoundException is caught below and
            // isInit stays false.
            Class<?> aClass = Class.forName(UC_CLASS);
            Object instance = aClass.newInstance();
            Class<?>[] parameterTypes = {Application.class, String.class, String.class};
            Object[] paramsValue = {application, appName, appId};
            WXReflectUtil.invoke(UC_CLASS, instance, UC_INIT, parameterTypes, paramsValue);
            isInit = true;
        } catch (Exception e) {
            isInit = false;
            LogTools.e(TAG, "uc plugin not found ignore error");
            LogTools.e(TAG, "error: " + e.getMessage());
        }
    }


    public void onUpgradeEvent(String level) {
        LogTools.e(TAG, "uc onUpgradeEvent");
        // Skipped when initialization did not succeed; only the log line above is written.
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(UC_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {String.class};
                // The level is forwarded as a String, unparsed.
                Object[] paramsValue = {level};
                WXReflectUtil.invoke(UC_CLASS, instance, UC_UP, parameterTypes, paramsValue);

            } catch (Exception e) {
                LogTools.e(TAG, "uc plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }


    /**
     * The method name matches the target name in UC_CREATE, spelled as it stands.
     */
    public void onRoleEVent() {
        LogTools.e(TAG, "uc onRoleEVent");
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(UC_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {};
                Object[] paramsValue = {};
                WXReflectUtil.invoke(UC_CLASS, instance, UC_CREATE, parameterTypes, paramsValue);

            } catch (Exception e) {
                // Failures are logged and swallowed, so callers never see an exception.
                LogTools.e(TAG, "uc plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }

    public void onRegisterEvent() {
        LogTools.e(TAG, "uc onRegisterEvent");
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(UC_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {};
                Object[] paramsValue = {};
                WXReflectUtil.invoke(UC_CLASS, instance, UC_REGISTER, parameterTypes, paramsValue);

            } catch (Exception e) {
                LogTools.e(TAG, "uc plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }

    public void onPayEvent() {
        LogTools.e(TAG, "uc onPayEvent");
        // Same guard and reflective pattern as the other events; only the target method name
        // differs.
        if (isInit) {
            try {
                Class<?> aClass = Class.forName(UC_CLASS);
                Object instance = aClass.newInstance();
                Class<?>[] parameterTypes = {};
                Object[] paramsValue = {};
                WXReflectUtil.invoke(UC_CLASS, instance, UC_PURCHASE, parameterTypes, paramsValue);
            } catch (Exception e) {
                LogTools.e(TAG, "uc plugin not found ignore error");
                LogTools.e(TAG, "error: " + e.getMessage());
            }
        }
    }
}

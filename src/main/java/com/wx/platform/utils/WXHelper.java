/*
 * Reads configuration from two places. The shared WXSetting held by WXControlCenter is read
 * through getAid, getString and getInt. The application's manifest meta-data is read through
 * getMetaDataValue and the private bundle helpers. The accessors fetch the setting on each call,
 * so they see whatever WXControlCenter holds at that moment. A missing package, meta-data block or
 * key gives null, "" or the caller's default.
 */
package com.wx.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.wx.common.tools.LogTools;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;

import java.util.Map;

/**
 * Function: <p>程序辅助类</p>
 */
public class WXHelper {

    private static final String TAG = "WXHelper";
    private static WXHelper helper = null;
    private Map<String, String> map = null;
    private WXSetting info = null;

    private WXHelper() {
    }

    /**
     * <p>获取实例化对象</p>
     */
    public static WXHelper getInstance() {
        // Lazily creates the single instance, checking again inside the lock.
        if (helper == null) {
            synchronized (WXHelper.class) {
                if (helper == null) {
                    helper = new WXHelper();
                }
            }

        }
        return helper;
    }

    /**
     * <p>获取meta达到不同参数</p>
     */
    public static <T> T getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // This cast is unchecked. A mismatched T, such as asking for a String where
                    // the manifest holds an integer, fails with ClassCastException at the caller's
                    // assignment, outside this try block.
                    T value = (T) applicationInfo.metaData.get(name);
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is logged and ends in the null return below.
            Log.e(TAG, "Could not read the name in the manifest file.");
        }
        return null;
    }


    /**
     * <p>获取AID</p>
     */
    public String getAid(Context context) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        // An absent aid yields "" from WXSetting.getString, not null.
        String aid = wxSetting.getString(WXSetting.PLAY800_AID);
        return aid;
    }


    public String getAid() {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        String aid = wxSetting.getString(WXSetting.PLAY800_AID);
        return aid;
    }


    public String getString(String key, String def) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        String ret = def;
        // The default applies only to an absent key; a stored null value is returned as null.
        if (wxSetting.containsKey(key)) {
            ret = wxSetting.getString(key);
        }
        return ret;
    }


    public int getInt(String key, int def) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        int ret = def;
        // A present but empty value gives 0 rather than def; for example, "" yields 0 even when
        // def is 5.
        if (wxSetting.containsKey(key)) {
            ret = wxSetting.getInt(key);
        }
        return ret;
    }


    public Map<String, String> getParameters(Context context) {
        // Returns the map field as held, which may be null, so callers must check it.
        if (map != null) {
            if (map.size() > 0) {
                return map;
            }
        }

        return map;
    }


    public Map<String, String> getMap() {
        return map;
    }

    /**
     * <p>拼接数据</p>
     */
    private void splice(Context context, Bundle bundle) {
        if (bundle == null)
            return;

        // Only logs each meta-data entry; nothing is appended or stored.
        for (String key : bundle.keySet()) {
            LogTools.e(TAG, key + "=" + bundle.get(key));
        }
    }


    /**
     * <p>获取MetaData</p>
     */
    private Bundle getMetaDataBundle(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data entries.
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * <p>获取应用程序名称</p>
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;

        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null signals that the current package could not be found.
            return null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationName;
    }


}

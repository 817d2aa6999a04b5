package com.wx.platform.utils;

import android.content.Context;

import com.wx.common.tools.LogTools;
import com.wx.platform.model.WXSetting;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's settings, a Java properties file in the app's assets.
 */
public class WXProperties {

    private static final String TAG = "WXProperties";
    private static final String CONFIG_NAME = "wxinfo";
    private static WXProperties instance;

    private WXProperties() {
    }

    public static WXProperties getInstance() {
        if (instance == null) {
            synchronized (WXProperties.class) {
                if (instance == null) {
                    instance = new WXProperties();
                }
            }
        }
        return instance;
    }

    /**
     * The asset's entries as a map, read as UTF-8; null when the asset cannot be read.
     */
    public Map<String, String> getAssetsProConfig(Context context, String name) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            Properties properties = new Properties();
            properties.load(reader);
            Map<String, String> map = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
            return map;
        } catch (Exception e) {
            LogTools.e(TAG, "read " + name + " error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The settings from wxinfo; empty, so not successful, when it cannot be read.
     */
    public WXSetting getPropertiesData(Context context) {
        return new WXSetting(getAssetsProConfig(context, CONFIG_NAME));
    }
}

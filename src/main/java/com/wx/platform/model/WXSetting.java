/*
 * Stores string settings in a private map and reads typed values from it with fixed fallbacks.
 * Values arrive through the map constructor or chained putString calls. getInt and getBoolean go
 * through getString, which returns "" for an absent key, so a missing key yields 0 or false.
 * isSuccessful counts any entry at all as a loaded configuration.
 */
package com.wx.platform.model;

import android.text.TextUtils;

import com.wx.common.tools.LogTools;

import java.util.HashMap;
import java.util.Map;

public class WXSetting {

    public static final String TAG = "WXSetting";
    public static final String CHANNEL_NAME = "platform";
    public static final String CHANNEL_ID = "channel";
    public static final String PUBLIC = "PUBLIC";
    public static final String PLAY800_KEY = "play800_key";
    public static final String PLAY800_SITE = "play800_site";
    public static final String PLAY800_AID = "play800_aid";
    public static final String COLOR = "color";
    public static final String SITE = "site";
    public static final String KEY = "key";
    public static final String TIME = "time";

    private Map<String, String> configs = new HashMap<String, String>();

    public WXSetting() {
        toPrintln();
    }

    /**
     * A null map leaves this setting empty, so isSuccessful returns false.
     */
    public WXSetting(Map<String, String> configs) {
        if (configs == null) {
            return;
        }
        this.configs.putAll(configs);
    }

    public boolean isSuccessful() {
        if (configs.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public WXSetting putString(String key, String value) {
        configs.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        // Only an absent key maps to ""; a key stored with a null value returns null.
        if (!containsKey(key)) {
            return "";
        }
        return configs.get(key);
    }

    public int getInt(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // A non-numeric value such as "12a" throws NumberFormatException to the caller.
        return Integer.parseInt(value);
    }


    public boolean getBoolean(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Only "true", in any letter case, yields true; values such as "yes" or "1" yield false.
        return Boolean.parseBoolean(value);
    }


    public void toPrintln() {
        if (configs.size() < 0) {
            LogTools.e(TAG, "wxSetting value = null");
        } else {
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                LogTools.e(TAG, entry.getKey() + "=" + entry.getValue());
            }
        }
    }


    public String getChannelId() {
        // The default applies only when the key is absent, not when its stored value is empty.
        if (containsKey(CHANNEL_ID)) {
            return configs.get(CHANNEL_ID);
        }

        return "116";
    }

    public String getChannelName() {
        if (containsKey(CHANNEL_NAME)) {
            return configs.get(CHANNEL_NAME);
        }

        return "Play800";
    }
}

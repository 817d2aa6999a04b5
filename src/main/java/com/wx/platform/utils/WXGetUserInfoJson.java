/*
 * Builds the JSON payloads attached to a logged-in user. getWxUser asks getData for a JSON string
 * that merges the site and channel from the shared WXSetting with caller-supplied pairs. It then
 * wraps that string with the identity fields in a WXUser. getTest and getExtra nest such data as a
 * string inside an outer object of uid, name and data. Settings are read from WXControlCenter at
 * call time, and when the setting map is empty the site and channel keys are left out.
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXGetUserInfoJson {

    /**
     * 公共参数
     */
    private static void publicParameters(JSONObject jsonObject) {
        try {
            WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
            if (wxSetting.isSuccessful()) {
                jsonObject.put("site", wxSetting.getString(WXSetting.PLAY800_SITE));
                // Uses the stored channel id, or the fixed default when the key is absent.
                jsonObject.put("channel", wxSetting.containsKey(WXSetting.CHANNEL_ID) ? wxSetting.getString(WXSetting.CHANNEL_ID) : "116");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static WXUser getWxUser(String uid, String name, String sessionId, String channelId, String channelName, Map<String, String> valuePairs) {
        String data = getData(valuePairs, channelId);

        // getData returns at least "{}" whenever it completes, so the null result comes only from
        // an exception inside getData, such as a null valuePairs map.
        if (!TextUtils.isEmpty(data)) {
            WXUser wxUser = new WXUser();
            wxUser.setUid(uid);
            wxUser.setName(name);
            wxUser.setSessionId(sessionId);
            // A null or empty channel id or name falls back to the same fixed defaults that
            // WXSetting uses.
            wxUser.setChannelId(TextUtils.isEmpty(channelId) ? "116" : channelId);
            wxUser.setChannelName(TextUtils.isEmpty(channelName) ? "Play800" : channelName);
            wxUser.setData(data);
            return wxUser;
        }
        return null;
    }

    /**
     * 调试获取登录信息 字符串
     */
    private static String getTest(String uid, String name, String sessionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            publicParameters(jsonObject);
            jsonObject.put("uid", uid);
            jsonObject.put("name", name);
            jsonObject.put("sessionId", sessionId);

            JSONObject jsonObjectUserData = new JSONObject();
            jsonObjectUserData.put("uid", uid);
            jsonObjectUserData.put("name", TextUtils.isEmpty(name) ? uid : name);
            // The inner object is stored as a string, so readers must parse "data" a second time.
            jsonObjectUserData.put("data", jsonObject.toString());

            return jsonObjectUserData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * <p>获取Data Json</p>
     */
    private static String getData(Map<String, String> valuePairs, String channelId) {
        String data = "";
        try {
            JSONObject dataJsonObject = new JSONObject();
            WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
            if (wxSetting.isSuccessful()) {
                dataJsonObject.put("site", wxSetting.getString(WXSetting.PLAY800_SITE));
                // Here the channel comes from the argument, not from the setting.
                dataJsonObject.put("channel", TextUtils.isEmpty(channelId) ? "116" : channelId);
            }
            // Caller pairs are put after site and channel, so a pair keyed "site" or "channel"
            // replaces the value taken from the settings.
            for (Map.Entry<String, String> item : valuePairs.entrySet()) {
                dataJsonObject.put(item.getKey(), item.getValue());
            }
            data = dataJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * <p>获取用户Extra Json</p>
     */
    private static String getExtra(String uid, String name, String data) {
        JSONObject userJsonObject = new JSONObject();
        String extra = "";
        try {
            userJsonObject.put("uid", uid);
            // Falls back to uid when name is empty; for example, uid "42" with name "" gives name
            // "42".
            userJsonObject.put("name", TextUtils.isEmpty(name) ? uid : name);
            userJsonObject.put("data", data);
            extra = userJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra;
    }

}

/*
 * Forwards a login check to WXRequest only when key is non-empty; otherwise it only logs.
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.common.WXRequest;

public class WXLoginVerify {
    public static  void Login_Verification(String uid, String token, String key) {
        if (!TextUtils.isEmpty(key)) {
            WXRequest.onLoginVerification(uid, token, key);
        } else {
            LogTools.e("WXLoginVerify", "data null");
        }
    }
}

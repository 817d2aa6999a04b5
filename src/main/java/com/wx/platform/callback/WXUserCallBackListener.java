/*
 * Receives the login fields as separate strings rather than a WXUser, or a failure message.
 */
package com.wx.platform.callback;

public interface WXUserCallBackListener {

    void loginSuccess(String uid, String nickname, String sessionId, String time, String channelId);

    void loginFailure(String msg);
}

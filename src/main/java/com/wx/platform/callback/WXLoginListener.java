/*
 * Gives the signed-in WXUser on success, or a failure message.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXLoginListener {

    void onLoginSuccess(WXUser wxUser);

    void onLoginFailure(String msg);
}

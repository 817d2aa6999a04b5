/*
 * Reports a logout's outcome, with a message when it fails.
 */
package com.wx.platform.callback;

public interface WXLogoutListener {

    void onLogoutSuccess();

    void onLogoutFailure(String msg);
}

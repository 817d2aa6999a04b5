/*
 * Told when the signed-in account has been logged out.
 */
package com.wx.platform.callback;

public interface WXAccountListener {

    void onAccountLogout();
}

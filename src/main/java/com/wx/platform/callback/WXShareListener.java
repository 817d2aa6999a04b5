/*
 * Reports a share's outcome; WXSharePlugin fails when not initialised or on error.
 */
package com.wx.platform.callback;

public interface WXShareListener {

    void onShareSuccess();

    void onShareFailure(String msg);
}

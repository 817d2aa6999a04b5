/*
 * Receives a downloaded body as text, or a failure that carries no detail.
 */
package com.wx.platform.common;

public interface WXHttpListener {

    void onResponseSucceed(String response);

    void onResponseFailure();
}

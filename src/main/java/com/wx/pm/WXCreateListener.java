/*
 * Answers a request with its data string or a failure message.
 */
package com.wx.pm;

public interface WXCreateListener {

    void onSuccess(String data);

    void onFailure(String msg);
}

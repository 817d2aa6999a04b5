/*
 * A generic callback carrying either a typed result or a failure message.
 */
package com.wx.platform.callback;

public interface WXCommonListener<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}

/*
 * Receives either a finished Response or the failure that kept one from arriving.
 */
package com.wx.common.http;

public interface HttpCallBack {

    void onComplete(Response response);

    void onError(Throwable e);
}

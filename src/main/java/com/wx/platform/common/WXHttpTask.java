package com.wx.platform.common;

import android.app.Activity;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.HttpMethod;
import com.wx.common.http.Request;
import com.wx.common.http.Response;

/**
 * Fetches an address with GET; the body reaches the listener on the main thread, and any error or
 * non-2xx reply is a failure.
 */
public class WXHttpTask {

    public void download(Activity activity, String url, final WXHttpListener listener) {
        Request.newRequest(new Request.Builder().method(HttpMethod.GET).url(url), new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                if (response.isSuccessful()) {
                    listener.onResponseSucceed(response.getBody());
                } else {
                    listener.onResponseFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onResponseFailure();
            }
        }).executeAsync();
    }
}

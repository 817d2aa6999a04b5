/*
 * Turns a URL and its parameters into a Request and starts it asynchronously, so results reach
 * callers only through the HttpCallBack. The form variants copy a map into the builder and drop
 * blank entries. The JSON variant sends one body string unchanged.
 */
package com.wx.common.tools;

import android.text.TextUtils;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.HttpMethod;
import com.wx.common.http.Request;

import java.util.Map;

public class HttpTools {

    /**
     * 服务器POST请求
     */
    public static void doPostRequest(String url, Map<String, String> params, HttpCallBack cb) {
        Request.Builder builder = new Request.Builder().method(HttpMethod.POST).url(url);

        // A null map is allowed and sends the request with no parameters.
        if (params != null) {
            for (String key : params.keySet()) {
                // Entries with a null or empty key or value are never sent, not sent blank; for
                // example {a=1, b=""} sends only a=1.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(params.get(key))) {
                    continue;
                }
                builder.params(key, params.get(key));
            }
        }
        Request request = Request.newRequest(builder, cb);
        request.executeAsync();
    }


    /**
     * 服务器POST请求
     */
    public static void doPostJsonRequest(String url, String params, HttpCallBack cb) {
        // The JSON string goes in whole, with none of the per-key filtering the map variants
        // apply.
        Request request = Request.newRequest(new Request.Builder().method(HttpMethod.POST).url(url).jsonString(params), cb);
        request.executeAsync();
    }

    /**
     * 服务器GET请求
     */
    public static void doGetRequest(String url, Map<String, String> params, HttpCallBack cb) {
        Request.Builder builder = new Request.Builder().method(HttpMethod.GET).url(url);
        if (params != null) {
            for (String key : params.keySet()) {
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(params.get(key))) {
                    continue;
                }
                builder.params(key, params.get(key));
            }
        }
        Request request = Request.newRequest(builder, cb);
        request.executeAsync();
    }

    /**
     * Builds "&k=v" for each pair, then substring(1) drops the leading "&"; {a=1, b=2} logs
     * "http:<url>?a=1&b=2", with order following the map's key iteration.
     */
    private static void printLog(String url, Map<String, String> params) {
        String content = "";
        for (String key : params.keySet()) {
            content += "&" + key + "=" + params.get(key);
        }
        LogTools.e("HttpTool", "http:" + url + "?" + content.substring(1));
    }
}

package com.wx.common.http;

/**
 * Its name is the request method handed to HttpURLConnection.
 */
public enum HttpMethod {
    GET, POST
}

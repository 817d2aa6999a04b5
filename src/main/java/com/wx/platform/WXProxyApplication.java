package com.wx.platform;

import android.app.Application;

/**
 * The plain Application base of WXApplication.
 */
public class WXProxyApplication extends Application {
}

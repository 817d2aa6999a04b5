/*
 * Application subclass that loads a channel IApplication class by reflection and forwards
 * lifecycle calls to it. attachBaseContext runs first: it sets up control-center config, then
 * creates the plugin. onCreate and onConfigurationChanged forward only if that creation succeeded.
 */
package com.wx.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.wx.common.tools.LogTools;
import com.wx.platform.abs.IApplication;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.control.WXInterface;

public class WXApplication extends WXProxyApplication {

    private static final String CLASS_NAME = "com.wx.channel.ChannelApplication";
    private static final String TAG = "WXApplication";
    private IApplication iApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        if (iApplication != null) {
            LogTools.e(TAG, "onCreate");
            iApplication.onCreate();
            // WXInterface is told only after the plugin's own onCreate, and not at all when no
            // plugin loaded.
            WXInterface.getInstance().applicationCreate(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs before the plugin is loaded, and whether or not loading later succeeds.
        initConfig(base);

        // Any failure to find, instantiate or cast the class leaves this null, after which every
        // forward is skipped.
        iApplication = initApplicationPlugin();

        if (iApplication != null) {
            LogTools.e(TAG, "attachBaseContext");
            iApplication.attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (iApplication != null) {
            LogTools.e(TAG, "onConfigurationChanged");
            iApplication.onConfigurationChanged(newConfig);
        }
    }

    private IApplication initApplicationPlugin() {
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            // Class.newInstance needs an accessible no-argument constructor; the cast fails if the
            // class does not implement IApplication.
            return (IApplication) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initConfig(Context context) {
        WXControlCenter.getInstance().initConfig(context);
    }

}

/*
 * Starts and drives the Gdt, share, Upush, TouTiao and UC plugins from the setting held by
 * WXControlCenter, and passes role, pay and lifecycle events on to them. applicationCreate comes
 * first: it loads the config if needed and starts only the plugins whose keys are present.
 * WXControlCenter calls onCreate, onResume, onPause and submitRoleData here.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.play800.sdk.P8SDK;
import com.wx.common.tools.DeviceTools;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXSetting;
import com.wx.platform.plugin.WXGdtPlugin;
import com.wx.platform.plugin.WXSharePlugin;
import com.wx.platform.plugin.WXTouTiaoPlugin;
import com.wx.platform.plugin.WXUcPlugin;
import com.wx.platform.plugin.WXUpushPlugin;

public class WXInterface {
    private static WXInterface instance;

    private WXInterface() {
    }

    public static WXInterface getInstance() {
        if (instance == null) {
            synchronized (WXInterface.class) {
                if (instance == null) {
                    instance = new WXInterface();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the config when the stored setting is not successful, which covers the case where
     * nothing has called initConfig yet. Each plugin starts only when all its keys exist, so
     * gdt_userId without gdt_appSecretKey leaves the Gdt plugin uninitialised.
     */
    public void applicationCreate(Application application) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        if (!wxSetting.isSuccessful()) {
            initConfig(application);
            wxSetting = WXControlCenter.getInstance().getWxSetting();
        }

        if (wxSetting.containsKey("gdt_userId") && wxSetting.containsKey("gdt_appSecretKey")) {
            WXGdtPlugin.getInstance().initApplication(application, wxSetting.getString("gdt_userId"), wxSetting.getString("gdt_appSecretKey"));
        }

        if (wxSetting.containsKey("share_appKey") && wxSetting.containsKey("share_appSecret")) {
            WXSharePlugin.getInstance().init(application, wxSetting.getString("share_appKey"), wxSetting.getString("share_appSecret"));
        }

        if (wxSetting.containsKey("push_pushSecret")) {
            WXUpushPlugin.getInstance().initApplication(application, wxSetting.getString("push_pushSecret"));
        }

        if (wxSetting.containsKey("toutiao_appName") && wxSetting.containsKey("toutiao_appId")) {
            WXTouTiaoPlugin.getInstance().initApplication(application,  wxSetting.getString("toutiao_appName"), wxSetting.getString("toutiao_appId"));
        }

        if (wxSetting.containsKey("uc_appName") && wxSetting.containsKey("uc_appId")) {
            WXUcPlugin.getInstance().initApplication(application,  wxSetting.getString("uc_appName"), wxSetting.getString("uc_appId"));
        }
    }

    public void onCreate(Activity activity) {
        WXUpushPlugin.getInstance().onCreate(activity);
    }

    /**
     * Type 1 sends register and role events and sets the push aliases, with an empty sdk uid
     * aliased as "0"; type 2 reports the role level as an upgrade; any other type does nothing.
     */
    public void submitRoleData(Activity activity, SubmitData data) {
        if (1 == data.getTypeId()) {
            WXGdtPlugin.getInstance().onRegister();
            WXUpushPlugin.getInstance().addAlias(activity, "UserId", TextUtils.isEmpty(data.getSdkUid()) ? "0" : data.getSdkUid());
            WXUpushPlugin.getInstance().addAlias(activity, "device", DeviceTools.getDeviceID(activity));
            WXTouTiaoPlugin.getInstance().setRegister();
            WXUcPlugin.getInstance().onRegisterEvent();
            WXUcPlugin.getInstance().onRoleEVent();
        }

        if (2 == data.getTypeId()) {
            WXUcPlugin.getInstance().onUpgradeEvent(data.getRoleLevel());
        }
    }

    /**
     * Notifies the Gdt, TouTiao and UC plugins of a purchase, without an order id or amount.
     */
    public void payHandler() {
        WXGdtPlugin.getInstance().onPurchase();
        WXTouTiaoPlugin.getInstance().setPurchase();
        WXUcPlugin.getInstance().onPayEvent();
    }

    public void onResume(Activity activity) {
        WXGdtPlugin.getInstance().onResume();
        WXTouTiaoPlugin.getInstance().onResume(activity);
        P8SDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        WXTouTiaoPlugin.getInstance().onPause(activity);
        P8SDK.getInstance().onPause();
    }


    /**
     * Delegates so that the loaded setting is stored in WXControlCenter, where getWxSetting reads
     * it.
     */
    private void initConfig(Context context) {
        WXControlCenter.getInstance().initConfig(context);
    }


}

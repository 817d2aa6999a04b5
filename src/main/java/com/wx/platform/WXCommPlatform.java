/*
 * Singleton facade the game calls for init, account, payment, sharing and activity lifecycle
 * events, almost all forwarded to the WXControlCenter singleton. onCreate starts init: it reads a
 * "PUBLIC" entry from the "wxinfo" assets config, decrypts it and requests it. It stores the
 * returned service URLs in WXConfig and SpTools, then asks for READ_PHONE_STATE. Only once that is
 * granted does it hand off to WXControlCenter.init with the listener. Failures go to
 * WXInitListener.onInitFailure. Network or parse failures also show a dialog whose button reruns
 * onCreate with the stored activity and listener.
 */
package com.wx.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.wx.common.tools.Md5Tools;
import com.wx.common.tools.SpTools;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXHttpListener;
import com.wx.platform.common.WXRequest;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.utils.WXPermission;
import com.wx.platform.utils.WXProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXCommPlatform {

    /**
     * Created lazily by getInstance and kept for the process lifetime.
     */
    private static WXCommPlatform instance = null;

    /**
     * Hold the values from the latest onCreate call so the retry dialog can rerun it.
     */
    private Activity activity = null;
    private WXInitListener listener = null;

    private WXCommPlatform() {
    }

    public static WXCommPlatform getInstance() {
        if (instance == null) {
            synchronized (WXCommPlatform.class) {
                if (instance == null) {
                    instance = new WXCommPlatform();
                }
            }
        }
        return instance;
    }

    /**
     * The control center's init and onCreate run before the URL fetch, and run again on every
     * retry from the failure dialog.
     */
    public void onCreate(Activity activity, WXInitListener listener) {
        WXControlCenter.getInstance().init();
        WXControlCenter.getInstance().onCreate(activity);
        this.activity = activity;
        this.listener = listener;
        requestURL(activity, listener);
    }

    /**
     * Account, payment, share and lifecycle methods below pass their arguments unchanged to
     * WXControlCenter.
     */
    public void login(Activity activity, WXLoginListener listener) {
        WXControlCenter.getInstance().login(activity, listener);
    }

    public void pay(Activity activity, WXPayInfo payInfo, WXPayListener listener) {
        WXControlCenter.getInstance().pay(activity, payInfo, listener);
    }

    public void switchAccount(Activity activity, WXSwitchListener listener) {
        WXControlCenter.getInstance().switchAccount(activity, listener);
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        WXControlCenter.getInstance().submitRoleData(activity, data);
    }

    public void logout(Activity activity, WXLogoutListener listener) {
        WXControlCenter.getInstance().logout(activity, listener);
    }

    public void exit(Activity activity, WXExitListener listener) {
        WXControlCenter.getInstance().exit(activity, listener);
    }

    public void share(Activity activity, String shareTitle, String shareContent, String shareImageUrl, String shareUrl,
                      String shareExtra, WXShareListener listener) {
        WXControlCenter.getInstance().share(activity, shareTitle, shareContent, shareImageUrl, shareUrl, shareExtra, listener);
    }

    public void addAccountListener(WXAccountListener listener) {
        WXControlCenter.getInstance().addAccountListener(listener);
    }

    public void onStart(Activity activity) {
        WXControlCenter.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        WXControlCenter.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        WXControlCenter.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        WXControlCenter.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        WXControlCenter.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        WXControlCenter.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        WXControlCenter.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Both receivers get every result, the control center first.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WXControlCenter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        WXPermission.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        WXControlCenter.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        WXControlCenter.getInstance().onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        WXControlCenter.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * The order is the reverse of onActivityResult: WXPermission is told before the control
     * center.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WXPermission.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        WXControlCenter.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Not cancelable, so the user can leave only through the confirm button, which retries init.
     */
    private void showTip(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("帮助");
        builder.setMessage("网络连接失败,请检查网络!");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Uses the stored fields, not the dialog's argument, so the retry targets whatever
                // the latest onCreate stored. If either field is null, the tap only dismisses the
                // dialog.
                if (listener != null && WXCommPlatform.this.activity != null) {
                    onCreate(WXCommPlatform.this.activity, listener);
                }
            }
        });
        builder.create().show();
    }

    private void requestURL(final Activity activity, final WXInitListener listener) {

        // May return null; both null and a missing key lead to the config-error branch below.
        Map<String, String> map = WXProperties.getInstance().getAssetsProConfig(activity, "wxinfo");
        String keyName = "PUBLIC";
        if (map != null && map.containsKey(keyName)) {
            // The decrypted value is the request target handed to WXRequest.
            String http = Md5Tools.decrypt(map.get(keyName));
            WXRequest.onRequestUrl(activity, http, new WXHttpListener() {
                @Override
                public void onResponseSucceed(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Expects a "url_address" object holding all four string keys. Any missing
                        // key throws JSONException and takes the failure path below, before any
                        // URL is stored.
                        JSONObject urlobj = obj.getJSONObject(SpTools.URL_ADDRESS);
                        String general_url = urlobj.getString(SpTools.GENERAL_URL);
                        String pay_url = urlobj.getString(SpTools.PAY_URL);
                        String data_url = urlobj.getString(SpTools.DATA_URL);
                        String platform_url = urlobj.getString(SpTools.PLATFORM_URL);
                        // Only three of the four URLs go into WXConfig; data_url is only
                        // persisted.
                        WXConfig.HOST = general_url;
                        WXConfig.CENTER = platform_url;
                        WXConfig.PAY = pay_url;
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(SpTools.PLATFORM_URL, platform_url);
                        map.put(SpTools.GENERAL_URL, general_url);
                        map.put(SpTools.PAY_URL, pay_url);
                        map.put(SpTools.DATA_URL, data_url);
                        // All four are saved in one commit, which is dropped if SpTools.init was
                        // never called.
                        SpTools.getInstance().putAll(map);

                        //获取 手机硬件信息 权限
                        WXPermission.getInstance().requestPermission(activity, new WXPermission.PermissionGrant() {
                            @Override
                            public void onPermissionRefuse() {
                                if (listener != null) {
                                    listener.onInitFailure("权限授权失败");
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // This is the two-argument init, separate from the no-argument
                                // init that onCreate called earlier.
                                WXControlCenter.getInstance().init(activity, listener);
                            }
                        }, Manifest.permission.READ_PHONE_STATE);


                    } catch (JSONException e) {
                        // A malformed response is handled like a network failure. The failure
                        // callback fires right away, before any tap, so a later retry can send
                        // this listener a second outcome.
                        e.printStackTrace();
                        showTip(activity);
                        if (listener != null) {
                            listener.onInitFailure("当前网络连接失败");
                        }
                    }

                }

                @Override
                public void onResponseFailure() {
                    // Same handling as a parse error: retry dialog, then an immediate failure
                    // callback.
                    showTip(activity);
                    if (listener != null) {
                        listener.onInitFailure("当前网络连接失败");
                    }
                }
            });
        } else {
            if (listener != null) {
                // A config problem gets no dialog and no retry, since retrying would read the same
                // assets again.
                listener.onInitFailure("WXApplication config error");
            }
        }
    }
}

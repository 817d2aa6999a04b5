/*
 * Routes a game's SDK calls (init, login, pay, account switch, logout, exit, role data and
 * activity lifecycle) to a channel object held in the static iChannel and to the P8SDK. It reports
 * results back through listeners it stores. The class implements the listener interfaces itself,
 * and each of those methods forwards to the matching stored listener when one is set. Setup has an
 * order: initConfig loads wxSetting, init() fetches the channel, init(activity, listener) starts
 * the channel, and onInitSuccess then starts the P8SDK. Most entry points overwrite
 * currentActivity and their listener field, so only the latest caller of each kind gets results.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.play800.sdk.P8SDK;
import com.play800.sdk.callback.PInitListener;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.model.InitInfo;
import com.play800.sdk.model.UserEntity;
import com.wx.common.tools.LogTools;
import com.wx.common.tools.SpTools;
import com.wx.platform.abs.IChannel;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.platform.plugin.WXSharePlugin;
import com.wx.platform.utils.SplashUtil;
import com.wx.platform.utils.WXGetUserInfoJson;
import com.wx.platform.utils.WXPlay800Dot;
import com.wx.platform.utils.WXProperties;
import com.wx.pm.PMControler;
import com.wx.pm.WXListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXControlCenter implements WXInitListener, WXLoginListener, WXPayListener, WXSwitchListener, WXExitListener, WXLogoutListener, WXAccountListener {
    private static final String TAG = "WXControlCenter";
    /**
     * Listener fields are public and replaced on each matching call; the callback methods below
     * skip forwarding while the relevant one is null.
     */
    public WXInitListener initListener;
    public WXLoginListener loginListener;
    public WXSwitchListener switchListener;
    public WXExitListener exitListener;
    public WXLogoutListener logoutListener;
    public WXAccountListener accountListener;
    public WXActivityListener activityListener;
    public WXPayListener payListener;
    private static WXControlCenter instance;
    /**
     * Static and set only by init() with no arguments; entry points that need it log and return
     * early while it is still null.
     */
    private static IChannel iChannel;
    /**
     * Becomes true once the P8SDK hands login to the channel through onChannelLogin and is never
     * reset in this class; switchAccount reads it to choose between the channel's switch and a
     * P8SDK logout plus auto-login.
     */
    private boolean isChannelLogin = false;
    /**
     * switchAccount sets this before its iChannel check, so even a call that returns early leaves
     * it true; the next onLoginSuccess reports as a switch if switchListener is set, and clears
     * it.
     */
    private boolean isSwitch = false;
    /**
     * Loaded by initConfig; getWxSetting returns a new empty WXSetting while this is null.
     */
    private static WXSetting wxSetting;
    /**
     * Static, kept from the last entry point that received an activity; onInitSuccess passes it to
     * the P8SDK and login() with no arguments reuses it.
     */
    public static Activity currentActivity;
    /**
     * Bound to the main looper, so runnables posted through runOnUiThread run on the UI thread
     * whichever thread posted them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private WXControlCenter() {
    }

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, the inner
     * one keeps two threads that both saw null from building two instances.
     */
    public static WXControlCenter getInstance() {
        if (instance == null) {
            synchronized (WXControlCenter.class) {
                if (instance == null) {
                    instance = new WXControlCenter();
                }
            }
        }
        return instance;
    }


    /**
     * Stores the listener that onInitSuccess and onInitFailure report to, then starts the channel
     * and the play800 dot SDK from the loaded setting. init() must have set iChannel first,
     * otherwise nothing is started.
     */
    public void init(Activity activity, WXInitListener initListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        currentActivity = activity;
        this.initListener = initListener;
        // Fetched once so the channel and the dot SDK read the same setting object.
        WXSetting setting = getWxSetting();
        if (iChannel != null) {
            LogTools.e(TAG, "init");
            iChannel.init(activity, setting);
            WXPlay800Dot.getInstance().initSDK(activity, setting.getString("play800_site"), setting.getString("play800_key"), setting.getString("play800_aid"));
        }

    }

    /**
     * Installs a fresh P8SDK login listener on every call, then starts the P8SDK login; results
     * arrive later through that inner listener, not from this method.
     */
    public void login(final Activity activity, WXLoginListener loginListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        LogTools.e(TAG, "login");
        currentActivity = activity;
        this.loginListener = loginListener;
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        P8SDK.getInstance().setLoginListener(new PLoginListener() {
            @Override
            public void onLoginSuccess(UserEntity userEntity) {
                // A null user entity counts as a failure and is reported with a fixed message.
                if (userEntity != null) {
                    // uid, account name and session id are copied into this map as extra fields
                    // for the WXUser.
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", userEntity.getUid());
                    map.put("userName", userEntity.getAccount());
                    map.put("sessionid", userEntity.getSessionid());
                    WXUser user = WXGetUserInfoJson.getWxUser(userEntity.getUid(), userEntity.getAccount(), userEntity.getSessionid(), "", "", map);
                    // The user is reported first; only then are the uid and account name passed to
                    // the channel through setChannelProperty.
                    WXControlCenter.this.onLoginSuccess(user);
                    iChannel.setChannelProperty(userEntity.getUid(), userEntity.getAccount());
                } else {
                    WXControlCenter.this.onLoginFailure("登录失败");
                }
            }

            @Override
            public void onLoginFailure(String msg) {
                WXControlCenter.this.onLoginFailure(msg);
            }

            @Override
            public void onChannelLogin() {
                // The flag is set before the channel login is posted, so a switchAccount arriving
                // in between already takes the channel path.
                isChannelLogin = true;
                if (iChannel != null) {
                    runOnUiThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            iChannel.login(activity);
                        }
                    });
                }
            }
        });
        P8SDK.getInstance().login();
    }

    /**
     * Creates a server order through WXRequest, then either shows the payment-method picker or
     * hands the order to the channel's own pay. An empty channel_id is treated as not logged in:
     * it fails at once through the given listener and sends no request.
     */
    public void pay(final Activity activity, final WXPayInfo payInfo, final WXPayListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        LogTools.e(TAG, "pay");
        currentActivity = activity;
        // onPaySuccess and onPayFailure of this class forward to this field, while the order
        // callbacks below call the listener argument directly.
        payListener = listener;
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        if (TextUtils.isEmpty(iChannel.channel_id)) {
            listener.onPayFailure("登录失败,请重新登录", payInfo.getOrderId());
            return;
        }
        WXRequest.onCreateOrderRequest(activity, iChannel.channel_id, iChannel.channel_name, payInfo, new WXOrderCallBackListener() {
            @Override
            public void orderFailure(final String msg) {
                // The failure reaches the listener only after the user taps the dialog's confirm
                // button; dismissing the dialog another way sends no failure.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LogTools.e(TAG, "创建订单失败:" + msg);
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onPayFailure(msg, payInfo.getOrderId());
                    }
                });
                builder.show();
            }

            @Override
            public void orderSuccess(List<PMDetail> pmDetails) {
                // No payment methods, or exactly one with paytype "6", goes straight to channel
                // pay; for example a single method with paytype "1" instead reaches the picker
                // check below.
                if (pmDetails == null || pmDetails.size() <= 0) {
                    runOnUi();
                } else {
                    if (pmDetails.size() == 1 && "6".equals(pmDetails.get(0).getPaytype())) {
                        runOnUi();
                    } else {
                        // The payment-method picker runs only when the setting loaded
                        // successfully; else the channel's own pay takes the order.
                        if (getWxSetting().isSuccessful()) {
                            // The price becomes a string by concatenation. Picker success reports
                            // the order id to the listener and then calls the channel's
                            // payHandler; onChannel means channel pay was chosen in the picker.
                            PMControler.getInstance().pm(activity, pmDetails, payInfo.getOrderId(), payInfo.getProductName(), payInfo.getPrice() + "", new WXListener() {
                                @Override
                                public void onSuccess() {
                                    listener.onPaySuccess(payInfo.getOrderId());
                                    iChannel.payHandler(payInfo.getOrderId());
                                }

                                @Override
                                public void onFailure(String msg) {
                                    listener.onPayFailure(msg, payInfo.getOrderId());
                                }

                                @Override
                                public void onChannel() {
                                    runOnUi();
                                }
                            });
                        } else {
                            runOnUi();
                        }
                    }
                }
            }

            // Shared by every channel-pay branch above; posting through runOnUiThread makes the
            // channel pay always run on the main thread.
            public void runOnUi() {
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        iChannel.pay(activity, payInfo);
                    }
                });
            }
        });

    }

    /**
     * If the channel handled login, the channel performs the switch; otherwise the P8SDK logs out
     * and auto-logs in, and a login success that follows reaches onLoginSuccess, where isSwitch
     * routes it to switchListener.
     */
    public void switchAccount(final Activity activity, WXSwitchListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        LogTools.e(TAG, "switchAccount");
        currentActivity = activity;
        this.switchListener = listener;
        isSwitch = true;
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                if (isChannelLogin) {
                    iChannel.switchAccount(activity);
                } else {
                    P8SDK.getInstance().logout();
                    P8SDK.getInstance().autoLogin();
                }
            }
        });


    }

    /**
     * The channel receives the data before SdkUid and SdkName are filled in; the dot SDK and
     * WXInterface receive it afterwards. SdkName falls back to channel_id when channel_name is
     * empty, so id "abc" with no name gives SdkName "abc".
     */
    public void submitRoleData(Activity activity, SubmitData data) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        LogTools.e(TAG, "submitRoleData;@type:" + data.getTypeId());
        iChannel.submitRoleData(activity, data);
        data.setSdkUid(iChannel.channel_id);
        data.setSdkName((TextUtils.isEmpty(iChannel.channel_name) ? iChannel.channel_id : iChannel.channel_name));
        WXPlay800Dot.getInstance().onSubmitUserInfo(data);
        WXInterface.getInstance().submitRoleData(activity, data);
    }


    /**
     * Unlike exit and pay, iChannel is checked before currentActivity and the listener are stored,
     * so a call without a channel keeps the previous logout listener.
     */
    public void logout(final Activity activity, WXLogoutListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        LogTools.e(TAG, "logout");
        currentActivity = activity;
        this.logoutListener = listener;
        runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                iChannel.logout(activity);
            }
        });
    }

    /**
     * Results come back through onExitSuccess, onGameExit or onExitFailure, which forward to the
     * listener stored here.
     */
    public void exit(final Activity activity, WXExitListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        LogTools.e(TAG, "exit");
        currentActivity = activity;
        this.exitListener = listener;
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                iChannel.exit(activity);
            }
        });
    }

    /**
     * Goes straight to the share plugin: it needs neither the channel nor a login, and leaves
     * currentActivity unchanged.
     */
    public void share(Activity activity, String title, String content, String imageUrl, String url, String extra, WXShareListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
            return;
        }
        LogTools.e(TAG, "share");
        WXSharePlugin.getInstance().showShare(activity, title, content, imageUrl, url, extra, listener);
    }


    public void setActivityListener(WXActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * Only one account listener is held; each call replaces the previous one.
     */
    public void addAccountListener(WXAccountListener accountListener) {
        this.accountListener = accountListener;
    }


    public void setChannelProperty(String key, String value) {
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        iChannel.setChannelProperty(key, value);
    }

    /**
     * Same as the two-argument form, but passes a callback through to the channel.
     */
    public void setChannelProperty(String key, String value, WXUserCallBackListener listener) {
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
            return;
        }
        iChannel.setChannelProperty(key, value, listener);
    }

    /**
     * Only fetches the channel instance; it must run before any entry point that needs iChannel.
     */
    public void init() {
        iChannel = IChannel.getInstance();
    }

    /**
     * Reads wxSetting directly for the splash time and color, so initConfig must have run. The
     * splash's finish callback is empty, so nothing here waits for the splash to end.
     */
    public void onCreate(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onCreate");
            activityListener.onCreate(activity);
        }
        SplashUtil.channelSplash(activity, wxSetting.getInt("time"), wxSetting.getString("color"), new SplashUtil.Splash() {
            @Override
            public void onFinished() {

            }
        });
        WXInterface.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onStart");
            activityListener.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRestart");
            activityListener.onRestart(activity);
        }
    }

    /**
     * Order is the activity listener, then WXInterface, then the P8SDK.
     */
    public void onResume(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onResume");
            activityListener.onResume(activity);
        }
        WXInterface.getInstance().onResume(activity);
        P8SDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onPause");
            activityListener.onPause(activity);
        }
        WXInterface.getInstance().onPause(activity);
        P8SDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onStop");
            activityListener.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onDestroy");
            activityListener.onDestroy(activity);
        }
        // Only the activity listener and the P8SDK are told; WXInterface has no destroy method.
        P8SDK.getInstance().onDestroy();

    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activityListener != null) {
            LogTools.e(TAG, "onNewIntent");
            activityListener.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityListener != null) {
            LogTools.e(TAG, "onActivityResult");
            activityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
        // The P8SDK sees every activity result after the activity listener, whatever the request
        // code.
        P8SDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activityListener != null) {
            LogTools.e(TAG, "onConfigurationChanged");
            activityListener.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (activityListener != null) {
            LogTools.e(TAG, "onSaveInstanceState");
            activityListener.onSaveInstanceState(activity, outState);
        }
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRestoreInstanceState");
            activityListener.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRequestPermissionsResult");
            activityListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // Permission results go to the P8SDK after the activity listener, unfiltered.
        P8SDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

    }

    /**
     * Never returns null: until initConfig loads a setting it logs and returns a new empty
     * WXSetting on each call. WXInterface.applicationCreate checks isSuccessful on this result to
     * decide whether to load the config.
     */
    public WXSetting getWxSetting() {
        if (wxSetting != null) {
            return wxSetting;
        } else {
            LogTools.e(TAG, "初始化失败,检查WXApplication配置");
            return new WXSetting();
        }
    }

    /**
     * Replaces wxSetting with what WXProperties reads and initialises SpTools with the same
     * context; WXInterface.applicationCreate may call it again when the current setting is not
     * successful.
     */
    public void initConfig(Context context) {
        wxSetting = WXProperties.getInstance().getPropertiesData(context);
        LogTools.e(TAG, "initConfig ");
        SpTools.getInstance().init(context);
    }

    /**
     * mainHandler is assigned at construction and never reassigned, so the runnable is
     * always posted, even when the caller is already on the main thread. It runs after the current
     * call returns.
     */
    public void runOnUiThread(Activity activity, Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Repeats the last login with the stored activity and listener; does nothing until
     * login(activity, listener) has stored both.
     */
    public void login() {
        if (currentActivity == null || loginListener == null) {
            return;
        }
        login(currentActivity, loginListener);
    }

    /**
     * Second init stage: on channel success, builds the P8SDK InitInfo from the setting and starts
     * the P8SDK on currentActivity. The caller's initListener hears only the P8SDK result, not the
     * channel's success.
     */
    @Override
    public void onInitSuccess() {
        InitInfo info = new InitInfo();
        WXSetting setting = getWxSetting();
        String channel = setting.getString("channel");
        String site;
        String key;
        // Without a channel the plain site/key pair is used, otherwise the play800 one
        if (TextUtils.isEmpty(channel)) {
            site = setting.getString("site");
            key = setting.getString("key");
        } else {
            site = setting.getString("play800_site");
            key = setting.getString("play800_key");
        }
        // The aid comes from play800_aid in both branches; only site and key depend on the
        // channel.
        info.setAid(setting.getString("play800_aid"));
        info.setChannelId(channel);
        info.setSite(site);
        info.setKey(key);
        P8SDK.getInstance().setInitListener(new PInitListener() {
            @Override
            public void onInitSuccess(String msg) {
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
            }

            @Override
            public void onInitFailure(String msg) {
                if (initListener != null) {
                    initListener.onInitFailure(msg);
                }
            }
        });
        P8SDK.getInstance().initSDK(currentActivity, info);
    }

    /**
     * A channel init failure skips the P8SDK and goes straight to the caller.
     */
    @Override
    public void onInitFailure(String msg) {
        if (initListener != null) {
            initListener.onInitFailure(msg);
        }
    }

    /**
     * A pending switch takes precedence: the user goes to switchListener and isSwitch is cleared.
     * Otherwise loginListener gets it and the P8SDK float tool is shown. With isSwitch set but no
     * switchListener, the login path runs and isSwitch stays set.
     */
    @Override
    public void onLoginSuccess(WXUser wxUser) {
        if (switchListener != null && isSwitch) {
            isSwitch = false;
            switchListener.onSwitchSuccess(wxUser);
        } else {
            if (loginListener != null) {
                loginListener.onLoginSuccess(wxUser);
                P8SDK.getInstance().showFloatTool();
            }

        }

    }

    @Override
    public void onLoginFailure(String msg) {
        if (loginListener != null) {
            loginListener.onLoginFailure(msg);
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    @Override
    public void onLogoutFailure(String msg) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailure(msg);
        }
    }

    /**
     * Forwards to the single listener set by addAccountListener.
     */
    @Override
    public void onAccountLogout() {
        if (accountListener != null) {
            accountListener.onAccountLogout();
        }
    }

    @Override
    public void onSwitchSuccess(WXUser wxUser) {
        if (switchListener != null) {
            switchListener.onSwitchSuccess(wxUser);
        }
    }

    @Override
    public void onSwitchFailure(String msg) {
        if (switchListener != null) {
            switchListener.onSwitchFailure(msg);
        }
    }

    @Override
    public void onExitSuccess() {
        if (exitListener != null) {
            exitListener.onExitSuccess();
        }
    }

    @Override
    public void onGameExit() {
        if (exitListener != null) {
            exitListener.onGameExit();
        }
    }

    @Override
    public void onExitFailure(String msg) {
        if (exitListener != null) {
            exitListener.onExitFailure(msg);
        }
    }

    /**
     * Notifies the listener stored by pay, then calls the channel's payHandler with the same order
     * id, as the picker success path does.
     */
    @Override
    public void onPaySuccess(String orderId) {
        if (payListener != null) {
            payListener.onPaySuccess(orderId);
        }
        if (iChannel != null) {
            iChannel.payHandler(orderId);
        }
    }

    /**
     * Unlike success, a failure has no channel follow-up.
     */
    @Override
    public void onPayFailure(String msg, String orderId) {
        if (payListener != null) {
            payListener.onPayFailure(msg, orderId);
        }
    }


}

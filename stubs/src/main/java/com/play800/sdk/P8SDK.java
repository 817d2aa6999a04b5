// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
// login() hands the login to the channel; autoLogin() signs in a guest account it makes up; pay()
// answers unpaid unless a test's own call set paid. What it is given is kept for tests.
package com.play800.sdk;

import android.app.Activity;
import android.content.Intent;

import com.play800.sdk.callback.PCreateUserListener;
import com.play800.sdk.callback.PInitListener;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.callback.PPayListener;
import com.play800.sdk.model.InitInfo;
import com.play800.sdk.model.PayInfo;
import com.play800.sdk.model.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class P8SDK {

    private static P8SDK instance;
    private static int guests = 1000;

    private PInitListener initListener;
    private PLoginListener loginListener;
    private PPayListener payListener;
    private PCreateUserListener createUserListener;

    public InitInfo initInfo;
    public UserEntity user;
    public PayInfo payInfo;
    public boolean paid;
    public int floatToolShown;
    public final List<String> events = new ArrayList<>();

    public static synchronized P8SDK getInstance() {
        if (instance == null) {
            instance = new P8SDK();
        }
        return instance;
    }

    public void setInitListener(PInitListener listener) { initListener = listener; }

    public void setLoginListener(PLoginListener listener) { loginListener = listener; }

    public void setPayListener(PPayListener listener) { payListener = listener; }

    public void setCreateUserListener(PCreateUserListener listener) { createUserListener = listener; }

    public void initSDK(Activity activity, InitInfo info) {
        initInfo = info;
        if (isEmpty(info.aid) || isEmpty(info.site) || isEmpty(info.key)) {
            initListener.onInitFailure("init params error");
        } else {
            initListener.onInitSuccess("init success");
        }
    }

    public void login() {
        loginListener.onChannelLogin();
    }

    public void autoLogin() {
        if (initInfo == null) {
            loginListener.onLoginFailure("not init");
            return;
        }
        String uid = String.valueOf(++guests);
        user = new UserEntity(uid, "guest" + uid, UUID.randomUUID().toString().replace("-", ""));
        loginListener.onLoginSuccess(user);
    }

    public void logout() {
        user = null;
    }

    public void showFloatTool() {
        if (user != null) {
            floatToolShown++;
        }
    }

    public void pay(PayInfo info) {
        payInfo = info;
        if (paid) {
            payListener.onPaySuccess("1", info.order);
        } else {
            payListener.onPayFailure("未支付", info.order);
        }
    }

    /** Makes a platform account for the channel's account; the nickname is the channel's name. */
    public void createUser(String channelUid, String channelName) {
        if (initInfo == null) {
            createUserListener.onCreateFailure("not init");
            return;
        }
        createUserListener.onCreateSuccess(channelUid, channelName, UUID.randomUUID().toString().replace("-", ""),
                String.valueOf(System.currentTimeMillis() / 1000), initInfo.channelId);
    }

    public void onResume() { events.add("onResume"); }

    public void onPause() { events.add("onPause"); }

    public void onDestroy() { events.add("onDestroy"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        events.add("onRequestPermissionsResult " + requestCode);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

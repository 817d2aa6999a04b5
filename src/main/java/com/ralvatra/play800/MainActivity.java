/*
 * The launcher activity ties the game engine, the update and pay helpers and the platform SDK
 * together. onCreate registers two JS-callable interfaces, initialises PayUtil and UpdateUtl, then
 * starts the SDK. enterGame later hands the engine the preload folder and game address held by
 * UpdateUtl and shows the engine's view as the screen. Each lifecycle, result, permission and
 * configuration callback below calls super first and then passes the event to WXCommPlatform.
 */
package com.ralvatra.play800;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The launcher: the game runs in the engine, which the update check enters once the game files in
 * the preload folder are current. The game's JS confirms an update with "updateConfirm" and pays
 * with "pay".
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * Created in onCreate; enterGame dereferences it, so enterGame must not run before onCreate.
     */
    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // Registered here, ahead of initialize in enterGame, so that calls the game's JS makes
        // once it starts find a handler.
        nativeAndroid.setExternalInterface("updateConfirm", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message text is ignored, so any call to updateConfirm starts the resource
                // download.
                UpdateUtl.getInstance().downloadGameRes();
            }
        });
        nativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is passed to PayUtil exactly as it came from JS; nothing here parses
                // or checks it.
                PayUtil.getInstance().pay(message);
            }
        });

        // changeLoadUrl runs before UpdateUtl's init, and enterGame later reads preloadPath and
        // gameUrl from this same UpdateUtl instance.
        PayUtil.getInstance().init(this);
        UpdateUtl.getInstance().changeLoadUrl();
        UpdateUtl.getInstance().init(this);

        // The SDK is started last and its outcome is only logged, so a failed init does not stop
        // the launcher.
        WXCommPlatform.getInstance().onCreate(this, new WXInitListener() {
            @Override
            public void onInitSuccess() {
                Log.i(TAG, "sdk init success");
            }

            @Override
            public void onInitFailure(String msg) {
                Log.e(TAG, "sdk init failure: " + msg);
            }
        });
    }

    /**
     * Loads the game page from the preload folder; the engine's view becomes the screen.
     */
    public void enterGame() {
        // Set before initialize, so the engine is initialised with the folder UpdateUtl prepared.
        nativeAndroid.config.preloadPath = UpdateUtl.getInstance().preloadPath;
        // When initialize fails, the screen is left as it was and only a log line records it.
        if (!nativeAndroid.initialize(UpdateUtl.getInstance().gameUrl)) {
            Log.e(TAG, "Initialize native failed.");
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    @Override
    protected void onStart() {
        super.onStart();
        WXCommPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WXCommPlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXCommPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WXCommPlatform.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXCommPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXCommPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXCommPlatform.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes, result codes and intents reach the SDK unchanged, so it sees exactly what
        // the framework delivered.
        WXCommPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXCommPlatform.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXCommPlatform.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WXCommPlatform.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXCommPlatform.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

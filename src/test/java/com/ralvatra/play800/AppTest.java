package com.ralvatra.play800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gism.sdk.GismSDK;
import com.play800.CommonData.Play800Data;
import com.play800.sdk.P8SDK;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.abs.IChannel;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.utils.WXPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Starts the app as the phone does, against the stub server; each test runs as a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected final GameListener game = new GameListener();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
    }

    /** The application is made before @Before runs, so the process's state is dropped after each test. */
    @After
    public void endProcess() throws Exception {
        server.stop();
        newProcess();
        TeaAgent.configs.clear();
        TeaAgent.events.clear();
        EventUtils.events.clear();
        GismSDK.events.clear();
        TTAdSdk.getAdManager().permissionRequests = 0;
    }

    /** Drops the singletons, as a new process of the app would start without them. */
    protected static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{UpdateUtl.class, PayUtil.class, WXControlCenter.class, IChannel.class,
                WXPermission.class, P8SDK.class, Play800Data.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getType() == IChannel.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        IChannel.channel_id = null;
        IChannel.channel_name = null;
    }

    /** Launches MainActivity as the phone's launcher does. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** launch(), then waits until the game is entered. */
    protected MainActivity start() {
        launch();
        waitFor(() -> activity.nativeAndroid.loadedPage != null);
        return activity;
    }

    /** start(), then the user grants the phone-state permission and the SDK init finishes. */
    protected MainActivity startInitialized() {
        start();
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("sdk init success")));
        return activity;
    }

    /** startInitialized(), then the game logs in and gets the account. */
    protected void loggedIn() {
        startInitialized();
        WXCommPlatform.getInstance().login(activity, game);
        waitFor(() -> game.user != null);
    }

    protected ShadowActivity.PermissionsRequest waitForPermissionRequest() {
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        return request;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

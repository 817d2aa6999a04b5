/*
 * Exercises the SDK's init, login and account calls through the launched app against the stub
 * server. Init success or failure is read from the MainActivity log, and the permission prompt is
 * answered by hand. The retry test changes the http.proxyPort system property, first to a closed
 * port, then to a local server replying {}, and finally back to its earlier value.
 */
package com.wx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.play800.CommonData.Play800Data;
import com.play800.sdk.P8SDK;
import com.ralvatra.play800.AppTest;
import com.ss.android.common.applog.TeaAgent;
import com.sun.net.httpserver.HttpServer;
import com.wx.channel.Platform;
import com.wx.common.tools.SpTools;
import com.wx.platform.abs.IChannel;
import com.wx.platform.common.WXConfig;
import com.wx.platform.control.WXControlCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

public class SdkAccountTest extends AppTest {

    /**
     * True once any MainActivity log line equals message exactly; lines stay until
     * ShadowLog.clear(), so an earlier identical line also counts.
     */
    private boolean logged(String message) {
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void initFetchesTheAddressesAsksThePermissionAndStartsChannelAndPlay800() {
        // startInitialized() has already granted the permission and waited for "sdk init success",
        // so the fetched addresses are in place here.
        startInitialized();
        assertTrue(IChannel.getInstance() instanceof Platform);
        assertEquals("http://sdk.game.example", WXConfig.HOST);
        assertEquals("http://center.game.example", WXConfig.CENTER);
        assertEquals("http://pay.game.example/sdk/pay", WXConfig.PAY);
        assertEquals("http://data.game.example", SpTools.getInstance().getString(SpTools.DATA_URL));
        assertEquals(WXConfig.PAY, SpTools.getInstance().getString(SpTools.PAY_URL));
        // Compared as one joined string so a failure shows all four values at once.
        assertEquals("1024 116 p8_game p8_game_key", P8SDK.getInstance().initInfo.aid + " " + P8SDK.getInstance().initInfo.channelId
                + " " + P8SDK.getInstance().initInfo.site + " " + P8SDK.getInstance().initInfo.key);
        assertEquals("p8_game", Play800Data.getInstance().initDataInfo.dataSite);

        // the splash shows in wxinfo's colour for its time
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        // The first dialog shown is the splash; the first child of its content view carries the
        // background colour.
        ViewGroup content = splash.getWindow().getDecorView().findViewById(android.R.id.content);
        assertEquals(Color.parseColor("#FF3366CC"), ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertTrue(splash.isShowing());
        // Advancing the main looper's clock by 1.5 seconds runs the delayed dismissal, so the
        // splash is shown no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(splash.isShowing());
    }

    @Test
    public void aPermissionAlreadyHeldIsNotAskedAgain() {
        // Granted before launch, so the check finds the permission held and init goes on without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        waitFor(() -> logged("sdk init success"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aRefusedPermissionFailsTheInit() {
        start();
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest();
        // Denying the only requested permission logs the init failure straight away, with no wait
        // needed before the assertion.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logged("sdk init failure: 权限授权失败"));
    }

    @Test
    public void noAddressesGiveTheRetryDialogWhoseButtonInitsAgain() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // The socket is bound and closed at once, leaving a loopback port with nothing listening
        // on it.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        start();
        waitFor(() -> logged("sdk init failure: 当前网络连接失败"));

        // a reply without url_address is handled the same way
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Replies 200 with the two-byte body {} to every path, so the address request succeeds but
        // has no url_address.
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        empty.start();
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        // Clearing the log makes the next wait see only the failure from this retry, not the
        // earlier one.
        ShadowLog.clear();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接失败,请检查网络!", shadowOf(tip).getMessage().toString());
        // The retry dialog's positive button starts init again, this time against the empty
        // server.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> logged("sdk init failure: 当前网络连接失败"));
        empty.stop(0);

        // With the saved port back, the third attempt reaches the stub, so the address fetch
        // succeeds and the permission request follows.
        System.setProperty("http.proxyPort", port);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("sdk init success"));
    }

    @Test
    public void loginGivesTheGameTheSignedInAccount() throws Exception {
        loggedIn();
        // The account P8SDK signed in is the one handed to the game, and its data JSON carries
        // site, channel, uid, userName and sessionid.
        String uid = P8SDK.getInstance().user.getUid();
        assertEquals(uid, game.user.getUid());
        assertEquals(P8SDK.getInstance().user.getAccount(), game.user.getName());
        assertEquals(P8SDK.getInstance().user.getSessionid(), game.user.getSessionId());
        JSONObject data = new JSONObject(game.user.getData());
        assertEquals("p8_game 116 " + uid, data.getString("site") + " " + data.getString("channel") + " " + data.getString("uid"));
        assertEquals(game.user.getName() + " " + game.user.getSessionId(), data.getString("userName") + " " + data.getString("sessionid"));
        // Login also stores the uid and name in IChannel's static fields, which newProcess()
        // resets.
        assertEquals(uid, IChannel.channel_id);
        assertEquals(game.user.getName(), IChannel.channel_name);
        assertTrue(P8SDK.getInstance().floatToolShown > 0);
    }

    @Test
    public void switchLogoutExitAccountListenerAndLifecycle() {
        loggedIn();
        String first = game.user.getUid();

        // Each call is followed by a wait on game.last(), because its answer comes through the
        // listener rather than as a return value.
        WXCommPlatform.getInstance().switchAccount(activity, game);
        waitFor(() -> game.last().startsWith("switchSuccess"));
        assertNotEquals(first, game.user.getUid());
        assertEquals(P8SDK.getInstance().user.getUid(), game.user.getUid());

        WXCommPlatform.getInstance().logout(activity, game);
        waitFor(() -> "logoutSuccess".equals(game.last()));
        WXCommPlatform.getInstance().exit(activity, game);
        waitFor(() -> "gameExit".equals(game.last()));
        WXCommPlatform.getInstance().addAccountListener(game);
        WXControlCenter.getInstance().onAccountLogout();
        assertEquals("accountLogout", game.last());

        assertNotNull(WXControlCenter.getInstance().activityListener);
        TeaAgent.events.clear();
        P8SDK.getInstance().events.clear();
        // Events are cleared first so only this pause and resume count: TeaAgent records each
        // once, P8SDK each twice.
        controller.pause().resume();
        assertEquals("[onPause, onResume]", TeaAgent.events.toString());
        assertEquals("[onPause, onPause, onResume, onResume]", P8SDK.getInstance().events.toString());
    }
}

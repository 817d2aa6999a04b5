package com.ralvatra.play800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ss.android.common.lib.EventUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ShellJobsTest extends AppTest {

    private File gameDir() {
        return new File(activity.getExternalCacheDir(), "http/www.game.example/game");
    }

    private String installed() throws Exception {
        File config = new File(gameDir(), "config.json");
        return new JSONObject(new String(Files.readAllBytes(config.toPath()))).getString("version");
    }

    private String page() throws Exception {
        return new String(Files.readAllBytes(new File(activity.nativeAndroid.loadedPage).toPath()));
    }

    @Test
    public void firstLaunchUnpacksTheBundledGameAndEntersIt() throws Exception {
        start();
        assertTrue(activity.nativeAndroid.sentToJs.stream().anyMatch(m -> m.matches("updateDataBack: \\d+_\\d+_首次进入游戏.*")));
        assertEquals("1.5.2", installed());
        assertTrue(page().contains("game 1.5.2"));
        assertEquals(1, server.received("/formal/config.json").size());
    }

    @Test
    public void aNewerVersionIsDownloadedOnceTheGameConfirms() throws Exception {
        server.version = "1.5.3";
        launch();
        waitFor(() -> activity.nativeAndroid.sentToJs.contains("updateContent: 当前版本有更新内容1KB,是否确认更新"));
        assertNull(activity.nativeAndroid.loadedPage);
        // the start of the zip, left by a download cut short earlier
        Files.write(new File(gameDir(), "game1.5.3.zip").toPath(), "PK\u0003\u0004".getBytes());

        activity.nativeAndroid.jsCall("updateConfirm", "");
        waitFor(() -> activity.nativeAndroid.loadedPage != null);
        assertTrue(activity.nativeAndroid.sentToJs.stream().anyMatch(m -> m.matches("updateDataBack: \\d+_\\d+_正在下载最新版本")));
        assertEquals("1.5.3", installed());
        assertTrue(page().contains("game 1.5.3"));
        File theme = new File(new File(activity.nativeAndroid.loadedPage).getParent(), "resource/theme.txt");
        assertEquals("theme 1.5.3\n", new String(Files.readAllBytes(theme.toPath())));

        // the next start finds 1.5.3 and enters at once
        newProcess();
        start();
        assertEquals("1.5.3", installed());
        assertEquals(1, server.received("/formal/game1.5.3.zip").size());
    }

    @Test
    public void aFailedDownloadOrUnpackLeavesTheInstalledVersion() throws Exception {
        server.version = "1.5.4"; // the server has no such package
        launch();
        waitFor(() -> activity.nativeAndroid.sentToJs.stream().anyMatch(m -> m.startsWith("updateContent: ")));
        activity.nativeAndroid.jsCall("updateConfirm", "");
        waitFor(() -> server.received("/formal/game1.5.4.zip").size() == 1);
        // time for the download to end, then for the main looper to run what it posted
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(activity.nativeAndroid.loadedPage);
        assertEquals("1.5.2", installed());

        // a package that ends inside its first entry is entered, but not recorded as installed
        newProcess();
        server.version = "1.5.3";
        server.cut.put("/formal/game1.5.3.zip", 45);
        launch();
        waitFor(() -> activity.nativeAndroid.sentToJs.stream().anyMatch(m -> m.startsWith("updateContent: ")));
        activity.nativeAndroid.jsCall("updateConfirm", "");
        waitFor(() -> activity.nativeAndroid.loadedPage != null);
        assertEquals("1.5.2", installed());
    }

    @Test
    public void aWholeNewPackageIsOpenedInsteadOfDownloaded() {
        server.version = "1.6"; // a version of two parts
        server.needChange = "1";
        launch();
        waitFor(() -> activity.nativeAndroid.sentToJs.stream().anyMatch(m -> m.startsWith("updateContent: ")));
        activity.nativeAndroid.jsCall("updateConfirm", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.game.example/download/game.apk", intent.getDataString());
        assertTrue(server.received("/formal/game1.5.3.zip").isEmpty());
    }

    @Test
    public void withoutTheUpdateServerTheBundledGameIsEntered() throws Exception {
        server.stop();
        start();
        assertEquals("1.5.2", installed());
    }

    @Test
    public void payFromTheGameReportsThePurchaseAndOpensTheH5PayPage() {
        start();
        activity.nativeAndroid.jsCall("pay", "{\"goodsId\":\"1\"}");
        assertEquals("purchase true 1", EventUtils.events.get(EventUtils.events.size() - 1));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), intent.getComponent().getClassName());

        H5PayActivity pay = Robolectric.buildActivity(H5PayActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://pay.game.example/h5/pay.html", shadowOf(webView).getLastLoadedUrl());
    }
}

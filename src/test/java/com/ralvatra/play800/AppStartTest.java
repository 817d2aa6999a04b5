package com.ralvatra.play800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gism.sdk.GismSDK;
import com.ss.android.common.applog.TeaAgent;
import com.wx.platform.control.WXControlCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void theManifestsApplicationStartsBothSdksAndThePlugins() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AFApplication);
        // WXApplication first: the settings from wxinfo, and the toutiao and uc plug-ins they name
        assertEquals("1024", WXControlCenter.getInstance().getWxSetting().getString("play800_aid"));
        assertEquals("play800_toutiao", TeaAgent.configs.get(0).appName);
        assertEquals("uc_play800", GismSDK.config.appID);
        // then AFApplication: the numeric tt_AppId and the csj ids from the manifest
        assertEquals(164332, TeaAgent.configs.get(1).aid);
        assertEquals("play800", TeaAgent.configs.get(1).appName);
        assertEquals("5012345", TTAdSdk.config.appId);
        assertEquals(1, TTAdSdk.getAdManager().permissionRequests);
        // and the launcher shows the game
        assertSame(activity.nativeAndroid.getRootFrameLayout(),
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}

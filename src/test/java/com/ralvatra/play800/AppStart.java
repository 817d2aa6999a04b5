package com.ralvatra.play800;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): the app's first launch against the
 * stub server, as a user would go through it, printing what it did.
 */
public class AppStart extends AppTest {

    @Test
    public void run() {
        System.out.println("== launching " + MainActivity.class.getName() + " under " + RuntimeEnvironment.getApplication().getClass().getName());
        startInitialized();
        System.out.println("game entered: " + activity.nativeAndroid.loadedPage);
        System.out.println("the game's JS calls pay");
        activity.nativeAndroid.jsCall("pay", "{\"goodsId\":\"1\"}");

        System.out.println("== sent to the game's JS");
        activity.nativeAndroid.sentToJs.forEach(m -> System.out.println("  " + m));
        System.out.println("== activities started");
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  " + intent);
        }
        System.out.println("== SDK init");
        ShadowLog.getLogsForTag("MainActivity").forEach(l -> System.out.println("  " + l.msg));
    }
}

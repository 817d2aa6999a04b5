/*
 * Checks the calls a game makes besides paying. These are role reports reaching the Play800 data
 * stub and the two attribution stubs, sharing through the system chooser, and the server requests
 * for session checks, channel orders and order checks. It also checks the settings reader. Each
 * test first brings the app to a state through inherited helpers (started, initialized or logged
 * in). It then reads what the stubs, the recording server and the game listener kept, since most
 * of these calls return nothing.
 */
package com.wx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gism.sdk.GismSDK;
import com.play800.CommonData.LoginInfo;
import com.play800.CommonData.Play800Data;
import com.play800.sign.Play800Sign;
import com.ralvatra.play800.AppTest;
import com.ss.android.common.lib.EventUtils;
import com.wx.platform.abs.IChannel;
import com.wx.platform.common.WXRequest;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.utils.WXHelper;
import com.wx.platform.utils.WXLoginVerify;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class SdkGameCallsTest extends AppTest {

    /**
     * Reports one role with fixed values, so the assertions can compare against "12 r1 hero z3
     * 360"; only the type id changes, and the test below expects types 0, 1 and 2 to be reported
     * differently.
     */
    private void submit(int typeId) {
        SubmitData data = new SubmitData();
        data.setTypeId(typeId);
        data.setRoleId("r1");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setZoneId("z3");
        data.setOnLineTime("360");
        WXCommPlatform.getInstance().submitRoleData(activity, data);
    }

    @Test
    public void roleDataGoesToPlay800DataAndThePlugins() {
        loggedIn();
        submit(0);
        // Type 0 is expected to give exactly one Play800 login report, holding the role fields
        // plus the signed-in user's uid and name, and no Gism event.
        LoginInfo report = Play800Data.getInstance().logins.get(0);
        assertEquals("12 r1 hero z3 360", report.level + " " + report.roleid + " " + report.rolename + " " + report.sid + " " + report.onlinetime);
        assertEquals(game.user.getUid() + " " + game.user.getName(), report.uid + " " + report.username);
        assertEquals("[]", GismSDK.events.toString());

        // Type 1 counts as creating a role: the toutiao stub gets a p8 register event, and Gism
        // gets a register event followed by a role event, whose fields print in key order because
        // the stub keeps them in a TreeMap.
        submit(1);
        assertTrue(EventUtils.events.contains("register p8 true"));
        assertEquals("[register{success=true, type=p8}, role{}]", GismSDK.events.toString());
        // Type 2 is a level-up, so the third Gism event carries the level 12 as an int. Types 1
        // and 2 add no Play800 report, so the list still holds only the one from type 0.
        submit(2);
        assertEquals("upgrade{level=12}", GismSDK.events.get(2));
        assertEquals(1, Play800Data.getInstance().logins.size());
    }

    @Test
    public void shareOpensTheShareSheetWithTitleContentAndLink() {
        startInitialized();
        // The image URL and the extra string are not expected anywhere in the shared text, which
        // is just the content and the link joined by one space.
        WXCommPlatform.getInstance().share(activity, "Join me", "A game", "http://img.game.example/a.png",
                "http://www.game.example/s", "extra", game);
        // The chooser wraps the real share intent as EXTRA_INTENT, so the subject and text are
        // read from that inner intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("A game http://www.game.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
        // The game hears success as soon as the sheet opens, with no wait for the user to pick a
        // target.
        assertEquals("shareSuccess", game.last());
    }

    @Test
    public void theServerCallsOfferedToChannelsAndGames() throws Exception {
        loggedIn();
        // Only entry 0 is inspected and it carries the data, so the call with empty data is
        // expected to send no request.
        WXLoginVerify.Login_Verification("u1", "token1", "");
        WXLoginVerify.Login_Verification("u1", "token1", "{\"uid\":\"u1\"}");
        waitFor(() -> !server.received("/api/verify_sessionid").isEmpty());
        Map<String, String> verify = server.received("/api/verify_sessionid").get(0);
        assertEquals("u1 token1 {\"uid\":\"u1\"} p8_game", verify.get("uid") + " " + verify.get("sessionid") + " " + verify.get("data") + " " + verify.get("site"));
        // The sign is recomputed from the time the request itself carried, so the check does not
        // depend on the clock.
        assertEquals(Play800Sign.getSign("p8_game", "p8_game_key", verify.get("time")), verify.get("sign"));

        Map<String, String> order = new HashMap<>();
        order.put("uid", "u1");
        // The form posted to getchannelother is expected to hold one field, data, a JSON object
        // whose channel is 116; the reply to the game keeps the uid and adds an order id starting
        // with C.
        WXRequest.onChannelOrderRequest(activity, order, game);
        waitFor(() -> game.result != null);
        Map<String, String> form = server.received("/sdk_callback/getchannelother").get(0);
        assertEquals(1, form.size());
        assertEquals("116", new JSONObject(form.get("data")).getString("channel"));
        assertEquals("u1", game.result.get("uid"));
        assertTrue(game.result.get("order_id").startsWith("C"));

        WXRequest.onCheckYYBRequest("{\"order\":\"o1\"}", game);
        waitFor(() -> "success 验证成功".equals(game.last()));

        // A channel user id with an empty name logs in and sets the static IChannel.channel_id;
        // the expected nickname 用户c1 shows an empty name is replaced, and 116 is the same channel
        // value as in the order form.
        WXControlCenter.getInstance().setChannelProperty("c1", "", game);
        assertEquals("userSuccess c1 用户c1 116", game.last());
        assertEquals("c1", IChannel.channel_id);
        // An empty channel user id fails with the login-failure message even though a name is
        // given.
        WXControlCenter.getInstance().setChannelProperty("", "x", game);
        assertEquals("userFailure 登录失败,请重新登录", game.last());
    }

    @Test
    public void wxHelperReadsTheSettingsAndTheManifest() {
        start();
        WXHelper helper = WXHelper.getInstance();
        assertEquals("1024", helper.getAid());
        assertEquals("Play800", helper.getString("platform", "none"));
        assertEquals("none", helper.getString("absent", "none"));
        assertEquals(1500, helper.getInt("time", 0));
        assertEquals(7, helper.getInt("absent", 7));
        assertEquals("play800", WXHelper.getMetaDataValue(activity, "tt_app_name"));
    }
}

/*
 * Drives the pay flow through its dialogs. pay() needs a signed-in user and an order created on
 * the server; it then shows a picker of pay types. A chosen row opens a web page, and dismissing
 * that page checks the order; the game hears paySuccess or payFailure with its own order id. The
 * helpers wait on the latest dialog, so they are used in order: picker, then choose, then payPage.
 * Further tests cover handing the pay to the channel SDK, an order the server refuses, and checks
 * that fail.
 */
package com.wx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gism.sdk.GismSDK;
import com.play800.sdk.P8SDK;
import com.play800.sdk.model.PayInfo;
import com.ralvatra.play800.AppTest;
import com.ralvatra.play800.R;
import com.ss.android.common.lib.EventUtils;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.WXPayInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SdkPayTest extends AppTest {

    /**
     * The price is in hundredths: 600 shows as 6.0 in the picker and reaches the channel and the
     * purchase event as 6.
     */
    private WXPayInfo pay(String orderId, int price) {
        WXPayInfo info = new WXPayInfo();
        info.setOrderId(orderId);
        info.setPrice(price);
        info.setRatio(10);
        info.setProductId("gem60");
        info.setProductName("60元宝");
        info.setProductDesc("60 gems");
        info.setServerId("s1");
        info.setRoleId("r1");
        info.setRoleName("hero");
        info.setRoleLevel("12");
        WXCommPlatform.getInstance().pay(activity, info, game);
        return info;
    }

    /** Waits for the pay-type picker of the order just made. */
    private Dialog picker() {
        // The picker appears only after the order request is answered, so the test polls until the
        // newest dialog is the one holding the pay list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wx_pm_list) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void choose(Dialog picker, int row) {
        ListView list = picker.findViewById(R.id.wx_pm_list);
        // performItemClick needs the row's view, so the adapter builds one; the row number serves
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The pay page that a chosen row opens; closing it checks the order. */
    private Dialog payPage() {
        // The pay page is the dialog that replaced the picker as the latest one, recognised by
        // having no pay list.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wx_pm_list) == null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payBeforeLoginFailsAtOnce() {
        startInitialized();
        pay("o1", 600);
        assertEquals("payFailure 登录失败,请重新登录 o1", game.last());
        // Before login the failure comes at once, and no order reaches the server.
        assertTrue(server.received("/sdk/createorder").isEmpty());
    }

    @Test
    public void thePickerShowsTheOrderAndItsTitleBarCancels() {
        loggedIn();
        pay("o1", 600);
        Dialog picker = picker();
        assertEquals("60元宝", ((TextView) picker.findViewById(R.id.wx_pm_name)).getText().toString());
        assertEquals("6.0", ((TextView) picker.findViewById(R.id.wx_pm_price)).getText().toString());
        ListView list = picker.findViewById(R.id.wx_pm_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("支付宝", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("...", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Tapping the title bar cancels: the game gets the user-cancel failure with its order id,
        // and the picker closes.
        picker.findViewById(R.id.wx_pm_title_ll).performClick();
        assertEquals("payFailure 用户取消 o1", game.last());
        assertTrue(!picker.isShowing());
    }

    @Test
    public void aChosenPayTypeOpensThePayPageAndClosingItChecksTheOrder() {
        loggedIn();
        pay("o1", 600);
        choose(picker(), 0);
        Dialog page = payPage();
        // The page is a WebView set as the dialog's content. Its URL carries the server's order id
        // P1 rather than the game's o1, and the pay type of row 0, which is 1.
        WebView web = (WebView) ((ViewGroup) page.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://pay.game.example/sdk/pay?orderid=P1&paytype=1", shadowOf(web).getLastLoadedUrl());
        // Dismissing the page is what starts the order check; the server is not yet set to paid,
        // so the result is the unpaid failure.
        page.dismiss();
        waitFor(() -> game.last().startsWith("payFailure"));
        assertEquals("payFailure 订单未支付 o1", game.last());

        // paid: the game hears it, the server gets the report, the plug-ins one purchase event per account
        server.paid = true;
        for (String order : new String[]{"o2", "o3"}) {
            pay(order, 600);
            choose(picker(), 1);
            payPage().dismiss();
            waitFor(() -> ("paySuccess " + order).equals(game.last()));
            // The server report is awaited apart from the game's callback: one report after o2,
            // two after o3.
            waitFor(() -> server.received("/sdk/clientpaysuccess").size() == ("o2".equals(order) ? 1 : 2));
        }
        assertEquals("o3", server.received("/sdk/clientpaysuccess").get(1).get("orderid"));
        // "purchase true 6" is the 600 price in hundredths; two paid orders on one account still
        // give a single event in each plug-in.
        assertEquals(1, EventUtils.events.stream().filter(e -> e.equals("purchase true 6")).count());
        assertEquals(1, GismSDK.events.stream().filter(e -> e.startsWith("pay{")).count());

        // an empty reply to the check, or none at all, is a failure, and its dialog closes
        server.cut.put("/sdk/checkorder", 0);
        pay("o4", 600);
        choose(picker(), 0);
        payPage().dismiss();
        waitFor(() -> "payFailure 网络连接失败 o4".equals(game.last()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        pay("o5", 600);
        choose(picker(), 0);
        page = payPage();
        // The server stops after the page has opened, so it is the check itself that cannot
        // connect.
        server.stop();
        page.dismiss();
        waitFor(() -> "payFailure 网络连接失败 o5".equals(game.last()));
    }

    @Test
    public void aPayCallbackCheckTheServerRefusesIsAFailure() {
        startInitialized();
        // An empty payload gets the missing-data message, which reaches the game as a plain
        // failure.
        WXRequest.onCheckYYBRequest("", game);
        waitFor(() -> "failure 缺少数据".equals(game.last()));
    }

    @Test
    public void payTypeSixOrNoneGoesToTheChannelsPay() {
        loggedIn();
        // Three lists of pay types: type 6 alone, none at all, and types 1 and 6 with row 1
        // chosen. Each ends in the channel SDK's pay, which here answers unpaid.
        String[] payTypes = {"[{\"paytype\":\"6\",\"desc\":\"\"}]", "[]", "[{\"paytype\":\"1\",\"desc\":\"\"},{\"paytype\":\"6\",\"desc\":\"\"}]"};
        for (int i = 0; i < payTypes.length; i++) {
            server.payTypes = payTypes[i];
            String order = "o" + i;
            pay(order, 600);
            // With type 6 alone or an empty list no picker appears, so a row is chosen only for
            // the mixed list.
            if (i == 2) {
                choose(picker(), 1);
            }
            waitFor(() -> ("payFailure 未支付 " + order).equals(game.last()));
            PayInfo channelPay = P8SDK.getInstance().payInfo;
            // The channel pay gets the game's order id and the price in whole units: 600 becomes
            // 6.
            assertEquals(order + " 6 60元宝 r1 hero s1 gem60", channelPay.order + " " + channelPay.money + " " + channelPay.productName
                    + " " + channelPay.roleid + " " + channelPay.rolename + " " + channelPay.serverid + " " + channelPay.waresid);
        }
    }

    @Test
    public void aFailedOrderShowsTheServersMessageAndItsButtonReportsIt() {
        loggedIn();
        // A zero price makes the server refuse the order. Its message shows in an alert, and the
        // game hears nothing until the alert's button is pressed.
        pay("o1", 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "订单金额错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(game.calls.stream().noneMatch(c -> c.startsWith("pay")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "payFailure 订单金额错误 o1".equals(game.last()));
    }
}

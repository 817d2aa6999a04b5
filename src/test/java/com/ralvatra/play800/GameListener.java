/*
 * Records each callback the SDK makes to a game as a string in calls, in arrival order, and keeps
 * the latest user and order result for tests to wait on. The fields are volatile and the list
 * copy-on-write so that a write from any thread is seen by a test polling on the main thread.
 */
package com.ralvatra.play800;

import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.WXUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game's listener for every SDK answer: each answer is kept as one line, e.g. "paySuccess o1".
 */
public class GameListener implements WXLoginListener, WXSwitchListener, WXLogoutListener, WXExitListener,
        WXAccountListener, WXPayListener, WXShareListener, WXUserCallBackListener, WXChannelCallBackListener,
        WXCommonListener<String> {

    /**
     * Reading last() while a callback appends needs no lock; each entry is the callback's short
     * name followed by its arguments, joined by spaces.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Set by both login and switch success, so after a switch it holds the new account.
     */
    public volatile WXUser user;
    public volatile Map<String, String> result;

    /**
     * Null when nothing has been answered yet; otherwise the most recent entry, e.g.
     * "logoutSuccess" after a logout.
     */
    public String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    @Override public void onLoginSuccess(WXUser wxUser) { user = wxUser; calls.add("loginSuccess " + wxUser.getUid()); }
    @Override public void onLoginFailure(String msg) { calls.add("loginFailure " + msg); }
    @Override public void onSwitchSuccess(WXUser wxUser) { user = wxUser; calls.add("switchSuccess " + wxUser.getUid()); }
    @Override public void onSwitchFailure(String msg) { calls.add("switchFailure " + msg); }
    @Override public void onLogoutSuccess() { calls.add("logoutSuccess"); }
    @Override public void onLogoutFailure(String msg) { calls.add("logoutFailure " + msg); }
    @Override public void onExitSuccess() { calls.add("exitSuccess"); }
    @Override public void onGameExit() { calls.add("gameExit"); }
    @Override public void onExitFailure(String msg) { calls.add("exitFailure " + msg); }
    @Override public void onAccountLogout() { calls.add("accountLogout"); }
    @Override public void onPaySuccess(String orderId) { calls.add("paySuccess " + orderId); }
    @Override public void onPayFailure(String msg, String orderId) { calls.add("payFailure " + msg + " " + orderId); }
    @Override public void onShareSuccess() { calls.add("shareSuccess"); }
    @Override public void onShareFailure(String msg) { calls.add("shareFailure " + msg); }
    /**
     * Only uid, nickname and channelId are recorded; sessionId and time are dropped.
     */
    @Override public void loginSuccess(String uid, String nickname, String sessionId, String time, String channelId) {
        calls.add("userSuccess " + uid + " " + nickname + " " + channelId);
    }
    @Override public void loginFailure(String msg) { calls.add("userFailure " + msg); }
    @Override public void orderSuccess(Map<String, String> result) { this.result = result; calls.add("orderSuccess"); }
    @Override public void orderFailure(String msg) { calls.add("orderFailure " + msg); }
    /**
     * The answers of WXCommonListener<String> are prefixed "success" or "failure" to tell them
     * from the other listeners' entries.
     */
    @Override public void onSuccess(String result) { calls.add("success " + result); }
    @Override public void onFailure(String msg) { calls.add("failure " + msg); }
}

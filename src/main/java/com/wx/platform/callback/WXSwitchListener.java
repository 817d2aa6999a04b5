/*
 * Gives the newly signed-in WXUser after an account switch, or a failure message.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXSwitchListener {

    void onSwitchSuccess(WXUser wxUser);

    void onSwitchFailure(String msg);
}

/*
 * Reports whether initialisation succeeded; MainActivity only logs either outcome.
 */
package com.wx.platform.callback;

public interface WXInitListener {

    void onInitSuccess();

    void onInitFailure(String msg);
}

/*
 * Three outcomes of an exit request: success, game exit, or failure with a message.
 */
package com.wx.platform.callback;

public interface WXExitListener {

    void onExitSuccess();

    void onGameExit();

    void onExitFailure(String msg);
}

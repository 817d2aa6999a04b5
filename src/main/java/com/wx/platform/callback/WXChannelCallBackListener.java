/*
 * Reports an order's outcome, with the result as a map of text fields.
 */
package com.wx.platform.callback;

import java.util.Map;

public interface WXChannelCallBackListener {

    void orderSuccess(Map<String, String> result);

    void orderFailure(String msg);
}

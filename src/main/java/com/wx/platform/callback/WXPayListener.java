/*
 * Reports a payment's outcome; a failure carries both the message and the order id.
 */
package com.wx.platform.callback;

public interface WXPayListener {

    void onPaySuccess(String orderId);

    void onPayFailure(String msg, String orderId);
}

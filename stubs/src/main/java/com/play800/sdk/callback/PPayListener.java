// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.callback;

public interface PPayListener {

    /** result is the order id. */
    void onPaySuccess(String status, String result);

    /** status is the message, result the order id. */
    void onPayFailure(String status, String result);
}

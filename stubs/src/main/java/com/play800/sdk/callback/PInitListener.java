// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.callback;

public interface PInitListener {

    void onInitSuccess(String msg);

    void onInitFailure(String msg);
}

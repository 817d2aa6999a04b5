// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.callback;

import com.play800.sdk.model.UserEntity;

public interface PLoginListener {

    void onLoginSuccess(UserEntity data);

    void onLoginFailure(String msg);

    /** The SDK hands the login to the channel. */
    void onChannelLogin();
}

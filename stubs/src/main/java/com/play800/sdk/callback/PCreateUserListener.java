// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.callback;

public interface PCreateUserListener {

    void onCreateSuccess(String uid, String nickname, String sessionId, String time, String channelId);

    void onCreateFailure(String msg);
}

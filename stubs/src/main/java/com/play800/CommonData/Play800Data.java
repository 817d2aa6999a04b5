// Stand-in for the Play800 data reporting SDK, which this build does not have. It keeps what it is given.
package com.play800.CommonData;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Play800Data {

    private static Play800Data instance;

    public InitDataInfo initDataInfo;
    public final List<LoginInfo> logins = new ArrayList<>();

    public static synchronized Play800Data getInstance() {
        if (instance == null) {
            instance = new Play800Data();
        }
        return instance;
    }

    public void ActivateSDK(Activity activity, InitDataInfo info) {
        initDataInfo = info;
    }

    /** A report is kept only once the SDK is activated. */
    public void LoginSDK(LoginInfo info) {
        if (initDataInfo != null) {
            logins.add(info);
        }
    }
}

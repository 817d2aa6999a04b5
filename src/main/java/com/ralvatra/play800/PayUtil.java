/*
 * Singleton that, once init has stored the hosting MainActivity, handles each pay request the same
 * way: it logs the request, reports a purchase event through EventUtils, and opens H5PayActivity.
 * Any exception is logged through complain rather than rethrown.
 */
package com.ralvatra.play800;

import android.content.Intent;
import android.util.Log;

import com.ss.android.common.lib.EventUtils;

public class PayUtil {

    private MainActivity curActivity;

    private final String TAG = "MainActivity.PayUtil";

    private static PayUtil _instance;

    public static PayUtil getInstance() {
        if (_instance == null) {
            _instance = new PayUtil();
        }
        return _instance;
    }

    public void init(MainActivity activity) {
        curActivity = activity;
    }

    /**
     * params is only written to the log; the Intent carries no extras, so the payment page gets
     * none of this data.
     */
    public void pay(String params) {

        try {

            complain("开始支付:" + params);


            //通知头条支付
            EventUtils.setPurchase("", "", "", 1, "", "", true, 1);

            //跳转到具体的支付页面
            Intent intent = new Intent(curActivity, H5PayActivity.class);
            // Needs init to have run first, because with curActivity still null this call fails
            // and the exception is only logged.
            curActivity.startActivity(intent);

        } catch (Exception e) {
            complain(e.toString());
        }

    }

    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }
}

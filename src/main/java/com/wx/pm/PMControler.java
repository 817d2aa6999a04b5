package com.wx.pm;

import android.app.Activity;

import com.wx.platform.model.PMDetail;

import java.util.List;

/**
 * Opens the pay-type picker for an order and holds the listener that the pay page reports to.
 */
public class PMControler {

    private static PMControler instance;

    private WXListener listener;

    private PMControler() {
    }

    public static PMControler getInstance() {
        if (instance == null) {
            synchronized (PMControler.class) {
                if (instance == null) {
                    instance = new PMControler();
                }
            }
        }
        return instance;
    }

    /**
     * price is in fen, as a string.
     */
    public void pm(Activity activity, List<PMDetail> list, String orderId, String name, String price, WXListener listener) {
        this.listener = listener;
        new WXPM(activity, list, orderId, name, price, listener);
    }

    public WXListener getListener() {
        return listener;
    }
}

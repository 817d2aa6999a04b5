package com.wx.pm;

public interface WXListener {

    void onSuccess();

    void onFailure(String msg);

    /**
     * The user chose the channel's own pay.
     */
    void onChannel();
}

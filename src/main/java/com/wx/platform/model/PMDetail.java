package com.wx.platform.model;

/**
 * One pay type the server offers for an order, with the text shown for it.
 */
public class PMDetail {

    private String paytype;
    private String desc;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

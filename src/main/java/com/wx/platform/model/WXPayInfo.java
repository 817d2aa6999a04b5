/*
 * A mutable bean for one purchase request, with a getter and setter for each field and no
 * validation. price and ratio are ints; every other field is text.
 */
package com.wx.platform.model;

/**
 * One purchase as the game asks for it. The price is in fen (600 is 6 yuan); ratio is the game
 * currency per yuan.
 */
public class WXPayInfo {

    /**
     * Unset string fields stay null and unset int fields stay 0; nothing here fills in defaults.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * In fen, so 6 yuan is 600 and 0.01 yuan is 1. As an int, it tops out at 2147483647 fen, about
     * 21.47 million yuan.
     */
    private int price;
    /**
     * With price 600 and ratio 10, the 6 yuan buys 6 × 10 = 60 units of game currency.
     */
    private int ratio;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Free text that travels with the order; this class puts no format on it.
     */
    private String extraInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

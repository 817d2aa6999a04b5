// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.model;

public class PayInfo {

    public String order, money, productName, roleid, rolename, serverid, waresid;

    public void setOrder(String order) { this.order = order; }

    public void setMoney(String money) { this.money = money; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setServerid(String serverid) { this.serverid = serverid; }

    public void setWaresid(String waresid) { this.waresid = waresid; }
}

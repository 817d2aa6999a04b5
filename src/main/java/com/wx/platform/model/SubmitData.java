/*
 * A mutable bean of role data, with a getter and setter for each field and no checks. The type
 * code is an int, while level, zone and online time are carried as strings.
 */
package com.wx.platform.model;

/**
 * Role data the game reports. typeId 0 is entering the game, 1 creating the role, 2 a level up.
 * sdkUid and sdkName are filled in by the SDK from the signed-in account.
 */
public class SubmitData {

    /**
     * Nothing limits typeId to 0, 1 or 2. An unset value reads as 0, which is the
     * entering-the-game code.
     */
    private int typeId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    /**
     * Kept as text, so its unit and format are whatever the game puts in.
     */
    private String onLineTime;
    /**
     * Stays null until it is set, so anything that reads it before the SDK fills it in gets null.
     */
    private String sdkUid;
    private String sdkName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getSdkUid() {
        return sdkUid;
    }

    public void setSdkUid(String sdkUid) {
        this.sdkUid = sdkUid;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }
}

// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.model;

public class UserEntity {

    private final String uid, account, sessionid;

    public UserEntity(String uid, String account, String sessionid) {
        this.uid = uid;
        this.account = account;
        this.sessionid = sessionid;
    }

    public String getUid() { return uid; }

    public String getAccount() { return account; }

    public String getSessionid() { return sessionid; }
}

/*
 * A mutable bean for the signed-in account, with a getter and setter for each text field; every
 * field is null until set.
 */
package com.wx.platform.model;

/**
 * The signed-in account handed to the game. data is the JSON the game's server verifies.
 */
public class WXUser {

    private String uid;
    private String name;
    private String sessionId;
    /**
     * Channel id and channel name are stored separately, and nothing checks that they match.
     */
    private String channelId;
    private String channelName;
    /**
     * Kept as opaque JSON text; this class neither parses nor checks it.
     */
    private String data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

// Stand-in for the Play800 SDK (sign-in and billing), which this build does not have.
package com.play800.sdk.model;

public class InitInfo {

    public String aid, channelId, site, key;

    public void setAid(String aid) { this.aid = aid; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public void setSite(String site) { this.site = site; }

    public void setKey(String key) { this.key = key; }
}

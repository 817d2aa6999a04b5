// Stand-in for the toutiao analytics SDK (an ad and attribution service), which this build does not have. It keeps what it is given.
package com.ss.android.common.applog;

public class TeaConfig {

    public final String appName, channel;
    public final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}

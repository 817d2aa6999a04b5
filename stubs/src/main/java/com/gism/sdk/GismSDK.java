// Stand-in for the UC attribution SDK (an ad service), which this build does not have. It keeps what it is given.
package com.gism.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {

    public static GismConfig config;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
    }

    /** Events before init are dropped, as there is no app to send them for. */
    public static void onEvent(String event) {
        if (config != null) {
            events.add(event);
        }
    }
}

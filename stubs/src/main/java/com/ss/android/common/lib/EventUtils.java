// Stand-in for the toutiao analytics SDK (an ad and attribution service), which this build does not have. It keeps what it is given.
package com.ss.android.common.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventUtils {

    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void setRegister(String method, boolean success) {
        events.add("register " + method + " " + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
                                   boolean success, int amount) {
        events.add("purchase " + success + " " + amount);
    }
}

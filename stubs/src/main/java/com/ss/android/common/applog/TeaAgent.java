// Stand-in for the toutiao analytics SDK (an ad and attribution service), which this build does not have. It keeps what it is given.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeaAgent {

    public static final List<TeaConfig> configs = new CopyOnWriteArrayList<>();
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(TeaConfig config) {
        configs.add(config);
    }

    public static void onResume(Context context) {
        events.add("onResume");
    }

    public static void onPause(Context context) {
        events.add("onPause");
    }
}

// Stand-in for the Egret Native engine (org.egret), which this build does not have; it runs no JS and renders nothing.
// initialize(url) finds the page in the preload folder the way the engine lays it out
// (http://host/dir/page.html under <preloadPath>http/host/dir/page.html); what is sent to JS is
// kept and logged, and jsCall(name, message) calls a registered interface as the game's JS would.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNative";

    public static class Config {
        public String preloadPath = "";
    }

    public final Config config = new Config();
    public final List<String> sentToJs = new CopyOnWriteArrayList<>();
    public String loadedPage;

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** True when the page for url is in the preload folder; the root view then shows it. */
    public boolean initialize(String url) {
        File page = new File(config.preloadPath + url.replaceFirst("://", "/").replace(":", "#0A"));
        if (!page.isFile()) {
            return false;
        }
        loadedPage = page.getPath();
        rootFrameLayout = new FrameLayout(context);
        TextView view = new TextView(context);
        view.setText(loadedPage);
        rootFrameLayout.addView(view);
        Log.i(TAG, "loaded " + loadedPage);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sentToJs.add(name + ": " + message);
        Log.i(TAG, "to JS " + name + ": " + message);
    }

    /** Runs the interface registered under name, as the game's JS does. */
    public void jsCall(String name, String message) {
        interfaces.get(name).callback(message);
    }
}

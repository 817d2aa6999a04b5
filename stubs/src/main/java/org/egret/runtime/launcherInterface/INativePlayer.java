// Stand-in for the Egret Native engine (org.egret), which this build does not have; it runs no JS and renders nothing.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A native function the game's JS calls by name. */
    interface INativeInterface {
        void callback(String message);
    }
}

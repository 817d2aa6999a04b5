// Stand-in for the pangle ad SDK (an ad service), which this build does not have. It keeps what it is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public int permissionRequests;

    public void requestPermissionIfNecessary(Context context) {
        permissionRequests++;
    }
}

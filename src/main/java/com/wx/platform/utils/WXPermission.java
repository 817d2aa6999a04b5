package com.wx.platform.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Asks the host for one runtime permission at a time and answers the PermissionGrant once, from
 * the activity's permission result (or an activity result under the same request code).
 */
public class WXPermission {

    private static final int REQUEST_CODE = 0x5758;
    private static WXPermission instance;
    private PermissionGrant grant;
    private String permission;

    public interface PermissionGrant {

        void onPermissionGranted();

        void onPermissionRefuse();
    }

    private WXPermission() {
    }

    public static WXPermission getInstance() {
        if (instance == null) {
            synchronized (WXPermission.class) {
                if (instance == null) {
                    instance = new WXPermission();
                }
            }
        }
        return instance;
    }

    /**
     * A permission already held is granted at once; otherwise the host asks the user.
     */
    public void requestPermission(Activity activity, PermissionGrant grant, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted();
            return;
        }
        this.grant = grant;
        this.permission = permission;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            answer(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && permission != null) {
            answer(activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void answer(boolean granted) {
        PermissionGrant pending = grant;
        grant = null;
        if (pending == null) {
            return;
        }
        if (granted) {
            pending.onPermissionGranted();
        } else {
            pending.onPermissionRefuse();
        }
    }
}

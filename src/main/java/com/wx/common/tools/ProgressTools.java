/*
 * Wraps ProgressDialog. dismiss does nothing when the dialog is null or already hidden, so callers
 * can call it without checking first.
 */
package com.wx.common.tools;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressTools {

    public static ProgressDialog show(Activity activity, String title, String message) {
        return ProgressDialog.show(activity, title, message);
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * The constructor builds a title-less dialog, sets its layout, then calls init(); show() and
 * dismiss() act on that one dialog.
 */
package com.wx.pm;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.wx.common.tools.ResTools;

/**
 * A dialog whose content is the layout createView() names.
 */
public abstract class WXUI {

    protected Activity mActivity;

    protected Dialog wxDialog;

    public WXUI(Activity activity) {
        mActivity = activity;
        wxDialog = new Dialog(activity);
        wxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createView() and init() run from this constructor, before a subclass's own field
        // initializers, so they must not rely on those fields.
        wxDialog.setContentView(ResTools.getLayoutId(activity, createView()));
        init();
    }

    public abstract String createView();

    public abstract void init();

    public void show() {
        wxDialog.show();
    }

    public void dismiss() {
        wxDialog.dismiss();
    }
}

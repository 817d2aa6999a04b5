/*
 * Shows a full-screen dialog that cannot be cancelled, filled with one colour. After the delay it
 * dismisses the dialog and calls onFinished.
 */
package com.wx.platform.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The channel's splash: a full-screen view in the configured colour, e.g. "#FF3366CC", for time
 * milliseconds.
 */
public class SplashUtil {

    public interface Splash {

        void onFinished();
    }

    public static void channelSplash(Activity activity, int time, String color, final Splash splash) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(activity);
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read,
        // before the dialog is shown.
        view.setBackgroundColor(Color.parseColor(color));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // Posting to the main looper delays the step by time milliseconds. Dismissing first means
        // onFinished runs with the splash already gone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                splash.onFinished();
            }
        }, time);
    }
}

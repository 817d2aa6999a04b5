/*
 * Builds a full-screen dialog around a JavaScript-enabled WebView; dismissing it by any means
 * starts the order check, whose answer is relayed as success or failure.
 */
package com.wx.pm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXRequest;

/**
 * The pay page for one pay order, at the pay address the address service gave. Closing it checks
 * the order and reports to the listener PMControler holds.
 */
public class WXPmView {

    private Activity mActivity;

    public WXPmView(Activity activity) {
        mActivity = activity;
    }

    /**
     * orderId and payType are appended to WXConfig.PAY as given, so WXConfig.PAY has to be filled
     * in before a pay page is shown.
     */
    public void show(final String orderId, String payType) {
        WebView webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WXConfig.PAY + "?orderid=" + orderId + "&paytype=" + payType);
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        // Every dismissal, by back key or otherwise, triggers the check; the listener is read from
        // PMControler when the answer comes, so the one set by the latest pm() call receives it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WXRequest.onPmCheckRequest(mActivity, orderId, new WXCreateListener() {
                    @Override
                    public void onSuccess(String data) {
                        PMControler.getInstance().getListener().onSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        PMControler.getInstance().getListener().onFailure(msg);
                    }
                });
            }
        });
        dialog.show();
    }
}

/*
 * The whole screen is one WebView, built in onCreate with JavaScript turned on so the pay page's
 * scripts can run.
 */
package com.ralvatra.play800;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the H5 pay page, whose address is the manifest's h5_pay_url meta-data.
 */
public class H5PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this view rather than handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(Installation.getMetaDataFromActivity(this, "h5_pay_url"));
    }
}

/*
 * Two static helpers: one reads a manifest application meta-data entry as text, the other performs
 * a GET through the Request builder. Both log failures and return "" rather than throw, so callers
 * test for "" and not for null.
 */
package com.ralvatra.play800;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.wx.common.http.HttpMethod;
import com.wx.common.http.Request;
import com.wx.common.http.Response;

public class Installation {

    private static final String TAG = "Installation";

    /**
     * The manifest's application meta-data value as text, "" when it is absent.
     */
    public static String getMetaDataFromActivity(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Checking get(name) for null keeps an absent key from turning into the text "null"
            // through String.valueOf. A non-string value, such as an integer, comes back as its
            // text.
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no meta-data " + name);
        }
        return "";
    }

    /**
     * The body of a GET; "" when the request fails or the reply is not 2xx.
     */
    public static String doGet(String url) {
        try {
            // execute is the call HttpAsyncTask makes off the main thread; here it runs on the
            // caller's own thread and waits for the reply.
            Response response = new Request.Builder().method(HttpMethod.GET).url(url).build().execute();
            return response.isSuccessful() ? response.getBody() : "";
        } catch (Exception e) {
            Log.e(TAG, "doGet " + url + " failed: " + e);
            return "";
        }
    }
}

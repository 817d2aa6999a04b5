package com.wx.common.http;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

/**
 * Runs the request off the main thread and hands the result to the callback on the main thread.
 * The request opens its own connection, so the one passed in is not used.
 */
public class HttpAsyncTask extends AsyncTask<Void, Void, Response> {

    private Request request;

    private HttpCallBack callBack;

    private Exception error;

    public HttpAsyncTask(Request request, HttpURLConnection connection, HttpCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    @Override
    protected Response doInBackground(Void... voids) {
        try {
            return request.execute();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        if (response != null) {
            callBack.onComplete(response);
        } else {
            callBack.onError(error);
        }
    }
}

/*
 * Builds and sends one HTTP request over HttpURLConnection and turns the reply into a Response. A
 * Builder collects the URL, method, key/value lists, JSON body, encoding, timeouts and connection
 * flags, and the Request copies them; newRequest also attaches a callback for executeAsync.
 * execute opens the connection through get or post, which set the headers and connect; post then
 * writes the form and JSON bodies, and response reads the status, headers and body before
 * disconnecting. params and headers are flat lists laid out as key, value, key, value.
 */
package com.wx.common.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Request implements HeaderKey, HeaderValue {

    private String url = "";

    private List<String> params = null;

    private List<String> headers = new ArrayList<>();

    private String jsonString = "";

    /**
     * Assigned by get or post during execute and null until then.
     */
    private HttpURLConnection connection = null;

    private HttpMethod method;

    private String encodeMethod;

    private int connectTimeOut;

    private int readTimeOut;

    private boolean isDoInput;

    private boolean isDoOutPut;

    private boolean isUseCaches;

    /**
     * Set by newRequest for the Request it returns.
     */
    private HttpCallBack mCallBack;

    public Request(Builder builder) {
        // Defaults go in as key, value pairs, the layout that connectionHeaders walks in steps of
        // two.
        headers.add("Content-type");
        headers.add("application/x-www-form-urlencoded;charset=utf-8");
        headers.add("connection");
        headers.add("colse");
        headers.add("Accept-Charset");
        headers.add("utf-8");
        headers.add("contentType");
        headers.add("utf-8");

        this.url = builder.url;
        this.params = builder.params;
        this.jsonString = builder.jsonString;
        this.method = builder.method;
        this.encodeMethod = builder.encodeMethod;
        this.connectTimeOut = builder.connectTimeOut;
        this.readTimeOut = builder.readTimeOut;
        this.isDoInput = builder.isDoInput;
        this.isDoOutPut = builder.isDoOut;
        this.isUseCaches = builder.isUseCaches;
        // Builder headers replace the defaults as a whole instead of being merged; the Builder
        // starts with an empty list, so the defaults survive only when headers() was never called.
        if (builder.headers != null && builder.headers.size() > 0) {
            this.headers = builder.headers;
        }
    }

    /**
     * The only path that sets mCallBack; a Request from Builder.build has a null callback.
     */
    public static Request newRequest(Builder builder, HttpCallBack callBack){
        Request request = new Request(builder);
        request.mCallBack = callBack;
        return request;
    }

    public void executeAsync() {
        // Passes the task this request, the connection field as it is now, and the callback;
        // before execute has run, that field is null.
        new HttpAsyncTask(this,connection,mCallBack).execute();
    }

    public Response execute() throws Exception {
        // Any method other than POST takes the GET path.
        if (this.method == HttpMethod.POST) {
            post();
        }else {
            get();
        }
        if (connection != null) {
            return response(connection);
        }
        return null;
    }

    private void get() throws Exception {
        // getUrl appends the already-encoded query string to the base URL.
        URL url = new URL(getUrl(this.url));
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(String.valueOf(method));
        connection.setConnectTimeout(this.connectTimeOut);
        connection.setReadTimeout(this.readTimeOut);
        connection.setDoInput(this.isDoInput);
        // A GET has no body; with output on, Android's connection would send it as a POST.
        connection.setDoOutput(false);
        connection.setUseCaches(this.isUseCaches);
        connectionHeaders();
        connection.connect();
    }

    private void post() throws Exception {
        // A POST carries params in the body, so the URL is used as given.
        URL url = new URL(this.url);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(String.valueOf(method));
        connection.setConnectTimeout(this.connectTimeOut);
        connection.setReadTimeout(this.readTimeOut);
        connection.setDoInput(this.isDoInput);
        connection.setDoOutput(this.isDoOutPut);
        connection.setUseCaches(this.isUseCaches);
        connectionHeaders();
        // Headers must be set before this point; the connection is opened before postBody asks for
        // the output stream.
        connection.connect();

        postBody();


    }

    private void postBody() throws Exception {
        // Form pairs are written first and the JSON string after, on the same output stream, so a
        // request holding both sends them back to back.
        postForm();
        postString();
    }

    private void postForm() throws Exception{
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Example: params [a, 1, b, 2] build "a=1&b=2&", and the trailing ampersand is then
            // removed.
            for (int x = 0 ;x < params.size();x+=2) {
                builder.append(params.get(x));
                builder.append("=");
                builder.append(params.get(x + 1));
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);

            if (connection != null) {
                OutputStream os = connection.getOutputStream();
                os.write(builder.toString().getBytes(encodeMethod));
            }
        }
    }

    private void postString() throws IOException {
        // Skipped when the builder never set JSON, since the Builder default is null.
        if (connection != null && jsonString != null && !jsonString.isEmpty()) {
            connection.getOutputStream().write(jsonString.getBytes(encodeMethod));
        }

    }

    private void connectionHeaders() {
        if (connection != null && headers != null && headers.size() > 0) {
            // Even index is the header name and the next index is its value.
            for (int x = 0;x < headers.size();x+=2) {
                connection.setRequestProperty(headers.get(x),headers.get(x + 1));
            }
        }
    }

    private String getUrl(String url) throws Exception{
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // The question mark is always added; with a base "u" and no params the deleteCharAt below
        // removes it and returns "u", while [a, 1] gives "u?a=1".
        builder.append("?");
        if (params != null && params.size() > 0) {
            for (int x =0;x < params.size();x+=2) {
                builder.append(params.get(x));
                builder.append("=");
                // Builder.params has encoded the value already.
                builder.append(params.get(x + 1));
                builder.append("&");
            }

        }
        // Removes either the ampersand after the last pair or, when there are no params, the lone
        // question mark.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private Response response(HttpURLConnection connection) throws IOException {
        // HttpURLConnection.getInputStream throws an IOException for error statuses such as 404,
        // so such replies come out of execute as exceptions rather than as a Response.
        Response response = new Response.Builder()
                .code(connection.getResponseCode())
                .contentLength(connection.getContentLength())
                .body(getResponseBody(connection.getInputStream()))
                .contentType(connection.getContentType())
                .method(connection.getRequestMethod())
                .message(connection.getResponseMessage())
                .build();
        // Disconnects only after the body has been read into the Response.
        connection.disconnect();
        return response;
    }

    private String getResponseBody(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        // InputStreamReader uses the platform default charset here, not encodeMethod.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line ;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a multi-line body is joined into one string
                // with no separators.
                builder.append(line);
            }
            reader.close();
        }catch (IOException e){
            e.printStackTrace();
            // A body cut short is an error, not a whole reply.
            throw e;
        }
        return builder.toString();
    }

    public static class Builder {

        private String url;

        private List<String> params = new ArrayList<>();

        private List<String> headers = new ArrayList<>();

        private String jsonString = null;

        /**
         * Defaults: POST, utf-8, connect and read timeouts of 15 * 1000 ms (15 seconds, since
         * HttpURLConnection takes milliseconds), input and output on, caches off.
         */
        private HttpMethod method = HttpMethod.POST;

        private String encodeMethod = "utf-8";

        private int connectTimeOut = 15 * 1000;

        private int readTimeOut = 15 * 1000;

        private boolean isDoInput = true;

        private boolean isDoOut = true;

        private boolean isUseCaches = false;

        public Builder() {

        }

        public Builder url(String url) {
            // A builder on which url is never called keeps a null url.
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("url can not be null or empty");
            }
            this.url = url;
            return this;
        }


        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        /**
         * Key and value are URL-encoded at once with the current encodeMethod, so encodeMethod
         * must be called before params to affect them.
         */
        public Builder params(String key, String value) {
            try {
                this.params.add(URLEncoder.encode(key, encodeMethod));
                this.params.add(URLEncoder.encode(value, encodeMethod));
            } catch (UnsupportedEncodingException e) {
                // On an unsupported encoding the stack trace is printed and the builder is still
                // returned.
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Headers are stored unencoded, and any call here makes the Request drop its default
         * headers.
         */
        public Builder headers(String key, String value) {
            this.headers.add(key);
            this.headers.add(value);
            return this;
        }

        public Builder jsonString(String json) {
            this.jsonString = json;
            return this;
        }

        public Builder encodeMethod(String encodeMethod) {
            this.encodeMethod = encodeMethod;
            return this;
        }

        public Builder connectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public Builder isDoInput(boolean isDoInput) {
            this.isDoInput = isDoInput;
            return this;
        }

        /**
         * Only the POST path uses this flag; get always turns output off.
         */
        public Builder isDoOut(boolean isDoOut) {
            this.isDoOut = isDoOut;
            return this;
        }

        public Builder isUseCaches(boolean isUseCaches) {
            this.isUseCaches = isUseCaches;
            return this;
        }


        /**
         * The Request copies scalar fields, but it takes the params and headers lists by
         * reference, so they are shared with this builder.
         */
        public Request build() {
            return new Request(this);
        }
    }
}

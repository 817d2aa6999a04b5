package com.wx.common.http;

public class Response {

    private int code;

    private int contentLength;

    private String body;

    private String contentType;

    private String method;

    private String message;

    private Response(Builder builder) {
        this.code = builder.code;
        this.contentLength = builder.contentLength;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.method = builder.method;
        this.message = builder.message;
    }

    /**
     * True for any 2xx status code.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }

    public static class Builder {

        private int code;

        private int contentLength;

        private String body;

        private String contentType;

        private String method;

        private String message;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder contentLenth(int contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}

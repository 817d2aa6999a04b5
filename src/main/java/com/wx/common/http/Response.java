/*
 * A plain record of one HTTP reply, filled in only through its nested Builder. Only the status
 * code and the body can be read back, through isSuccessful and getBody.
 */
package com.wx.common.http;

public class Response {

    private int code;

    private int contentLength;

    private String body;

    private String contentType;

    private String method;

    private String message;

    /**
     * True for any 2xx status code.
     */
    public boolean isSuccessful() {
        // A Response built without code keeps the default 0 and counts as failed; 204 passes, 304
        // fails.
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }

    /**
     * Each setter writes into the same Response and returns the builder, so calls chain. build
     * hands out that very object, so setters called after build still change it.
     */
    public static class Builder {

        private final Response response = new Response();

        public Builder code(int code) {
            response.code = code;
            return this;
        }

        public Builder contentLength(int contentLength) {
            response.contentLength = contentLength;
            return this;
        }

        public Builder body(String body) {
            response.body = body;
            return this;
        }

        public Builder contentType(String contentType) {
            response.contentType = contentType;
            return this;
        }

        public Builder method(String method) {
            response.method = method;
            return this;
        }

        public Builder message(String message) {
            response.message = message;
            return this;
        }

        public Response build() {
            return response;
        }
    }
}

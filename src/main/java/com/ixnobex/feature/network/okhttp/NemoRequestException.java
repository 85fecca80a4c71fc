/*
 * Checked IOException for a non-success HTTP answer that keeps the response headers and status
 * code. The message is prefixed, so code 404 with "not found" reads "http 404: not found".
 */
package com.ixnobex.feature.network.okhttp;

import okhttp3.Headers;

import java.io.IOException;

/**
 * A response the server answered with a non-success HTTP code.
 */
public class NemoRequestException extends IOException {

    public final Headers headers;
    public final int code;

    public NemoRequestException(Headers headers, int code, String message) {
        super("http " + code + ": " + message);
        this.headers = headers;
        this.code = code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int getCode() {
        return code;
    }
}

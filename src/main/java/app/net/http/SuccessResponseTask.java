/*
 * A Runnable posted by HttpRequest2.onResponse to deliver parsed network data to the listener as a
 * success.
 */
package app.net.http;

import okhttp3.Response;

import app.util.Logger;

class SuccessResponseTask implements Runnable {

    private final HttpRequest2 request;
    private final Object data;
    /**
     * Kept only to read cacheResponse(). Its body is closed by onResponse and is not read here.
     */
    private final Response response;

    public SuccessResponseTask(HttpRequest2 request, Object data, Response response) {
        this.request = request;
        this.data = data;
        this.response = response;
    }

    @Override
    public void run() {
        if (request.mResponseListener != null) {
            try {
                // fromCache is true whenever response.cacheResponse() is non-null. data can be null if
                // parsing gave nothing.
                request.mResponseListener.onResponseSuccess(data, request.tag, response.cacheResponse() != null);
            } catch (Exception e) {
                Logger.e("http_log_tag", "network response exception=" + e.getMessage());
            }
        }
    }
}

/*
 * A Runnable posted by HttpRequest2.onResponseCache that hands cached, already parsed data to the
 * listener with fromCache set to true. The data may be null, and listener exceptions are only
 * logged.
 */
package app.net.http;

import app.util.Logger;

class CacheSuccessTask implements Runnable {

    private final HttpRequest2 request;
    private final Object data;

    public CacheSuccessTask(HttpRequest2 request, Object data) {
        this.request = request;
        this.data = data;
    }

    @Override
    public void run() {
        if (request.mResponseListener != null) {
            try {
                request.mResponseListener.onResponseSuccess(data, request.tag, true);
            } catch (Exception e) {
                Logger.e("http_log_tag", "cache response exception=" + e.getMessage());
            }
        }
    }
}

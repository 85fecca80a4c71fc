/*
 * A Runnable posted by HttpRequest2.onFailure to report an IO failure to the listener. The
 * exception is null when callResponse failed before enqueueing, and listener exceptions are only
 * logged.
 */
package app.net.http;

import app.util.Logger;

import java.io.IOException;

class IoExceptionTask implements Runnable {

    private final HttpRequest2 request;
    private final IOException ioException;

    public IoExceptionTask(HttpRequest2 request, IOException ioException) {
        this.request = request;
        this.ioException = ioException;
    }

    @Override
    public void run() {
        if (request.mResponseListener != null) {
            try {
                request.mResponseListener.onResponseFailure(ioException, request.tag);
            } catch (Exception e) {
                Logger.e("http_log_tag", "network onFailure exception=" + e.getMessage());
            }

        }
    }
}

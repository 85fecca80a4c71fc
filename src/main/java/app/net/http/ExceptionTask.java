/*
 * A Runnable posted by HttpRequest2.onResponse when parsing or dispatch threw, forwarding that
 * exception to the listener. Exceptions thrown by the listener itself are logged.
 */
package app.net.http;

import app.util.Logger;

class ExceptionTask implements Runnable {

    private final HttpRequest2 request;
    private final Exception exception;

    public ExceptionTask(HttpRequest2 request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (request.mResponseListener != null) {
            try {
                request.mResponseListener.onResponseFailure(exception, request.tag);
            } catch (Exception e) {
                Logger.e("http_log_tag", "network response exception=" + e.getMessage());
            }
        }
    }
}

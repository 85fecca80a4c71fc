/*
 * A Runnable posted by HttpRequest2.onResponse for an unsuccessful HTTP status when no cached
 * fallback was used. It turns the response into a failure callback carrying an exception, and
 * listener exceptions are logged as warnings.
 */
package app.net.http;

import com.ixnobex.feature.network.okhttp.NemoRequestException;
import com.ixnobex.feature.network.okhttp.NoCacheException;

import okhttp3.Response;

import app.util.Logger;

class ErrorResponseTask implements Runnable {

    private final HttpRequest2 request;
    private final Response response;

    public ErrorResponseTask(HttpRequest2 request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // OkHttp answers a request marked only-if-cached with this synthetic 504 when nothing
        // usable is cached. It is therefore reported as NoCacheException rather than as a server
        // error.
        if (response.code() == 504 && "Unsatisfiable Request (only-if-cached)".equals(response.message())) {
            if (request.mResponseListener != null) {
                try {
                    request.mResponseListener.onResponseFailure(new NoCacheException("Unexpected: No local cache"), request.tag);
                } catch (Exception e) {
                    Logger.w("http_log_tag", "network response exception=" + e.getMessage());
                }
            }
        } else {
            if (request.mResponseListener != null) {
                try {
                    // Every other status passes its headers, code and message to the listener
                    // inside NemoRequestException.
                    request.mResponseListener.onResponseFailure(new NemoRequestException(response.headers(), response.code(), response.message()), request.tag);
                } catch (Exception e) {
                    Logger.w("http_log_tag", "network response exception=" + e.getMessage());
                }
            }
        }
    }
}

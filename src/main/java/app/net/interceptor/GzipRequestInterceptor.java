/*
 * Gzip-compresses outgoing request bodies by setting Content-Encoding to gzip and swapping in a
 * GzipRequestBody. Requests without a body, or that already declare a Content-Encoding, pass
 * through untouched.
 */
package app.net.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The header check keeps a body from being compressed twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        // The original method is reused so that the same verb travels with the compressed body.
        Request compressedRequest = originalRequest.newBuilder().header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipBody(originalRequest.body())).build();
        return chain.proceed(compressedRequest);
    }

    public final RequestBody gzipBody(final RequestBody body) {
        return new GzipRequestBody(this, body);
    }
}

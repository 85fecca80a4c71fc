package app.net.interceptor;

import j.F;
import j.N;
import j.S;
import j.T;

import java.io.IOException;

public class GzipRequestInterceptor implements F {
    @Override
    public T a(F.a_2 chain) throws IOException {
        N originalRequest = chain.of();
        // Requests without a body, or with any Content-Encoding already set, pass through
        // unchanged. This keeps an encoded body from being wrapped twice.
        if (originalRequest.tk() == null || originalRequest.gj("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }

        // Keeps the original method and only swaps the body.
        N compressedRequest = originalRequest.newBuilder().header("Content-Encoding", "gzip")
                .a(originalRequest.method(), gzipBody(originalRequest.tk())).build();
        return chain.a(compressedRequest);
    }

    public final S gzipBody(final S body) {
        return new GzipRequestBody(this, body);
    }
}

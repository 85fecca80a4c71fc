package app.net.interceptor;

import android.text.TextUtils;

import app.core.base.common.util.StreamUtils;

import j.F;
import j.N;
import j.T;
import j.V;

import java.io.IOException;

public class GzipResponseInterceptor implements F {

    @Override
    public T a(F.a_2 chain) throws IOException {
        // Every request advertises gzip, whatever the caller set.
        N.a_2 requestBuilder = chain.of().newBuilder();
        requestBuilder.header("Accept-Encoding", "gzip");

        T response = chain.a(requestBuilder.build());
        // A null response, or one where vha() is false, is returned before any header check.
        if (response == null || !response.vha()) {
            return response;
        }

        // a gzip body is replaced by its decompressed text and the encoding header is dropped
        String contentEncoding = response.gj("Content-Encoding");
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            String data = StreamUtils.gunzipToString(response.tk().JEa(), "UTF-8");
            // Empty decompressed text keeps the original response, Content-Encoding header
            // included.
            if (!TextUtils.isEmpty(data)) {
                V body = V.create(response.tk().contentType(), data);
                T.a_2 builder = response.newBuilder();
                builder.a(body);
                // Removed because the new body is plain text.
                builder.Oj("Content-Encoding");
                return builder.build();
            }
        }
        return response;
    }
}

/*
 * Asks the server for gzip and, on successful responses, decompresses a gzip body itself into
 * UTF-8 text. Null and unsuccessful responses are returned as received.
 */
package app.net.interceptor;

import android.text.TextUtils;

import lib.common.util.StreamUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class GzipResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Once Accept-Encoding is set explicitly before OkHttp's bridge runs, OkHttp no longer
        // decompresses transparently, so this interceptor has to gunzip the body itself.
        requestBuilder.header("Accept-Encoding", "gzip");

        Response response = chain.proceed(requestBuilder.build());
        if (response == null || !response.isSuccessful()) {
            return response;
        }

        // a gzip body is replaced by its decompressed text and the encoding header is dropped
        String contentEncoding = response.header("Content-Encoding");
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            // bytes() reads and closes the original body, so every branch below must rebuild the
            // response with a new body.
            byte[] raw = response.body().bytes();
            String data = StreamUtils.gunzipToString(raw, "UTF-8");
            if (!TextUtils.isEmpty(data)) {
                ResponseBody body = ResponseBody.create(response.body().contentType(), data);
                Response.Builder builder = response.newBuilder();
                builder.body(body);
                builder.removeHeader("Content-Encoding");
                return builder.build();
            }
            // When decompression yields empty text, the raw gzip bytes are put back with
            // Content-Encoding still set, because the original body can no longer be read.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), raw))
                    .build();
        }
        return response;
    }
}

/*
 * Wraps another request body so its bytes are gzip-compressed while they are written, and keeps
 * the delegate's content type.
 */
package app.net.interceptor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {
	public final GzipRequestInterceptor interceptor;
	public final RequestBody delegate;

	public GzipRequestBody(GzipRequestInterceptor interceptor, RequestBody delegate) {
		this.interceptor = interceptor;
		this.delegate = delegate;
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() {
		// -1 marks the length as unknown, so OkHttp sends the body chunked instead of with a
		// Content-Length header.
		return -1; // We don't know the compressed length in advance!
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
		delegate.writeTo(gzipSink);
		// Closing the gzip sink writes the gzip trailer, and it also closes the sink passed in.
		gzipSink.close();
	}
}

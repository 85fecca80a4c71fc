package app.net.interceptor;

import j.G;
import j.S;

import java.io.IOException;

import k.h_2;
import k.o;
import k.v;

/**
 * Wraps another body so that its bytes are written through v.b(new o(sink)) instead of straight
 * into sink.
 */
public class GzipRequestBody extends S {
	public final GzipRequestInterceptor interceptor;
	public final S delegate;

	public GzipRequestBody(GzipRequestInterceptor interceptor, S delegate) {
		this.interceptor = interceptor;
		this.delegate = delegate;
	}

	@Override
	public G contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() {
		return -1; // We don't know the compressed length in advance!
	}

	@Override
	public void writeTo(h_2 sink) throws IOException {
		h_2 gzipSink = v.b(new o(sink));
		delegate.writeTo(gzipSink);
		// Closed only after the delegate has finished writing, so no bytes arrive after the close.
		gzipSink.close();
	}
}

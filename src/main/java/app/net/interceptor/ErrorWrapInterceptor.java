package app.net.interceptor;

import com.ixnobex.feature.network.publish.config.CrashReporter;

import app.network.NetworkManager;

import j.F;
import j.T;

import java.io.IOException;

/**
 * IOExceptions pass through unchanged. Any other Throwable, Errors included, goes to the crash
 * reporter when one is configured, then is rethrown wrapped in an IOException.
 */
public class ErrorWrapInterceptor implements F {

    @Override
    public T a(F.a_2 chain) throws IOException {
        try {
            return chain.a(chain.of());
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                CrashReporter reporter = NetworkManager.getConfig().getCrashReporter();
                if (reporter != null) {
                    reporter.report(e, "on unexpected exception " + e.toString() + ", request=" + chain.of());
                }
                throw new IOException(e);
            }
        }
    }
}

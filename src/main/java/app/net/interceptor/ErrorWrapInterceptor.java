/*
 * Turns any non-IO failure thrown further down the chain into an IOException and reports it first
 * to the configured crash reporter, if there is one. Callers of the chain therefore see failures
 * from intercept as IOException.
 */
package app.net.interceptor;

import com.ixnobex.feature.network.publish.config.CrashReporter;

import app.network.NetworkManager;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ErrorWrapInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            if (e instanceof IOException) {
                // IOExceptions are rethrown unchanged and are not reported.
                throw (IOException) e;
            } else {
                CrashReporter reporter = NetworkManager.getConfig().getCrashReporter();
                if (reporter != null) {
                    reporter.report(e, "on unexpected exception " + e.toString() + ", request=" + chain.request());
                }
                // The original throwable is kept as the cause, because Interceptor.intercept may
                // only declare IOException.
                throw new IOException(e);
            }
        }
    }
}

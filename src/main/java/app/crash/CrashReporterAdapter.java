/*
 * Adapts the CrashReporter interface to CrashLogger, turning each of the three report variants
 * into one breadcrumb line that starts with "on error".
 */
package app.crash;

import com.ixnobex.feature.network.publish.config.CrashReporter;

public class CrashReporterAdapter implements CrashReporter {
    @Override
    public void report(Throwable e) {
        // The throwable is concatenated, so its toString (or "null") is logged, not its stack
        // trace.
        CrashLogger.log("on error=" + e);
    }

    @Override
    public void report(Throwable e, String message) {
        CrashLogger.log("on error=" + e + " desc=" + message);
    }

    @Override
    public void report(String message) {
        CrashLogger.log("on error, desc=" + message);
    }
}

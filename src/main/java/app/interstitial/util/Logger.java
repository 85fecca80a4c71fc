/*
 * Writes debug logs for the interstitial code through android.util.Log, only while the static
 * DEBUG flag is on, and uses "InterstitialAd" as the tag when the caller passes none.
 */
package app.interstitial.util;

import android.util.Log;

public final class Logger {
    /**
     * The flag is static, so setDebug on any instance changes it for all callers. It defaults to
     * false, so nothing is logged until it is turned on.
     */
    public static boolean DEBUG;
    public static final Logger INSTANCE = new Logger();

    public final void log(String content, String tag) {
        if (DEBUG) {
            String logTag = tag;
            if (tag == null) {
                logTag = "InterstitialAd";
            }

            Log.d(logTag, content);
        }

    }

    public final void setDebug(boolean debug) {
        DEBUG = debug;
    }
}

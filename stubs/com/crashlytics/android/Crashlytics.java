// Stand-in for Fabric Crashlytics (com.crashlytics.android), discontinued and served by no
// registry: a local crash reporter kit whose log lines, keys and caught exceptions go to
// android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}

/*
 * Keeps one application Context and a debug flag in static fields, set together by init and read
 * back through the two getters.
 */
package app.base;

import android.content.Context;

public class AppContext {

    public static Context context;
    public static boolean debug;

    public static void init(Context ctx, boolean debug) {
        AppContext.context = ctx;
        AppContext.debug = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}

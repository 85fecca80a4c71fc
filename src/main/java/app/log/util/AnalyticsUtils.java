/*
 * Provides one background thread for queued work, cached app version info read from the package
 * manager, and debug logging gated on the current LogConfig. Loading the class starts the thread.
 * post, postDelayed and removeCallback all act on its single Handler, so queued tasks run one at a
 * time in order.
 */
package app.log.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.core.StatsEnvironment;

public class AnalyticsUtils {

    public static Handler backgroundHandler;

    /**
     * Cached after the first successful load; an empty value means nothing has loaded yet.
     */
    public static String version = "";
    public static String versionCode = "";

    static {
        HandlerThread backgroundRunThread = new HandlerThread("statistics_back_run");
        backgroundRunThread.start();
        backgroundHandler = new Handler(backgroundRunThread.getLooper());
    }

    public static void post(Runnable r) {
        backgroundHandler.post(r);
    }

    public static void postDelayed(Runnable r, long timeout) {
        backgroundHandler.postDelayed(r, timeout);
    }

    public static void removeCallback(Runnable r) {
        backgroundHandler.removeCallbacks(r);
    }

    public static String getVersion(Context context) {
        if (TextUtils.isEmpty(version)) {
            loadVersionInfo(context);
        }

        return version;
    }

    public static String getVersionCode(Context context) {
        // Loading is triggered only by version being empty, so an app with no version name reloads
        // on every call.
        if (TextUtils.isEmpty(version)) {
            loadVersionInfo(context);
        }

        return versionCode;
    }

    public static void loadVersionInfo(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            // From API 28 the long version code is read; older releases use the int field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = String.valueOf(info.getLongVersionCode());
            } else {
                versionCode = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void logDebugAdd(String msg) {
        if (StatsEnvironment.getConfig() != null && StatsEnvironment.getConfig().isEnableDebug()) {
            Log.d("Ana-add", msg);
        }
    }

    public static void logDebug(String msg) {
        if (StatsEnvironment.getConfig() != null && StatsEnvironment.getConfig().isEnableDebug()) {
            Log.d("Ana-", msg);
        }
    }
}

/*
 * Collects device facts for the activation requests: time since boot, total memory in megabytes,
 * and the first supported CPU ABI. Memory and ABI give "" when the system reports nothing.
 */
package app.activation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import app.base.AppContext;

/**
 * Device facts sent with the activation requests.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static long getUptimeMillis() {
        // elapsedRealtime counts from boot and keeps counting during deep sleep.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Total memory in megabytes, "" when unknown.
     */
    public static String getRamInfo() {
        Context context = AppContext.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Example: a totalMem of 4294967296 bytes divided by 1048576 gives "4096". A zero total
        // gives "" rather than "0".
        return info.totalMem > 0 ? String.valueOf(info.totalMem / (1024 * 1024)) : "";
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }
}

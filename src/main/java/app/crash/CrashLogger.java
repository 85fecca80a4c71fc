/*
 * Sets up crash reporting through Fabric with the Crashlytics and Crashlytics NDK kits, then adds
 * breadcrumb messages and one custom key to later reports. initCrashlytics reads the application
 * object from QuantumApplication, so that object must already exist. The other two methods ignore
 * null or empty input.
 */
package app.crash;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.galrifen.player.common.QuantumApplication;

import io.fabric.sdk.android.Fabric;

public class CrashLogger {

    public static void initCrashlytics() {
        try {
            Fabric.Builder builder = new Fabric.Builder(QuantumApplication.getApplication());
            // Builds a non-debuggable Fabric instance. Any exception during setup is only printed,
            // so the app keeps running without crash reporting.
            builder.debuggable(false);
            builder.kits(new Crashlytics(), new CrashlyticsNdk());
            Fabric.with(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Crashlytics.log(msg);
        }
    }

    public static void setUserAid(String aid) {
        if (!TextUtils.isEmpty(aid)) {
            // Stored under the custom key "k_aid", so a later call replaces the earlier value.
            Crashlytics.setString("k_aid", aid);
        }
    }
}

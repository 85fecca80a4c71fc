package com.ixnobex.feature.audio.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the screen where the user grants a denied permission. MIUI keeps app permissions on its
 * own editor screen rather than on the system's app details page.
 */
public final class SettingsLauncher {

    public static boolean isCustomSettingsRequired() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openCustomSettings(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}

/*
 * Reads the app's own package data through the PackageManager (name, version, label, icon) and
 * device facts from Build, Settings.Secure and the default locale. getVersionName and
 * getVersionCode both go through getPackageInfo and give "" or 0 when it returns null. getAppIcon
 * returns null when the icon cannot be loaded, and getAndroidId maps a null system value to "".
 */
package app.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The app's package and version, and the device facts sent with requests.
 */
public final class VersionInfo {

    private VersionInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package record, which is enough for the version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0L;
        }
        // getLongVersionCode exists from API 28 and also carries the major version in its high 32
        // bits. Older releases only have the int versionCode.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence; String.valueOf flattens it to plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The launcher icon drawn into a bitmap; null if it cannot be loaded.
     */
    public static Bitmap getAppIcon(Context context) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            if (icon instanceof BitmapDrawable) {
                // A bitmap drawable already holds pixels, so its bitmap is returned directly.
                return ((BitmapDrawable) icon).getBitmap();
            }
            // Some drawables report -1 when they have no intrinsic size. Clamping to 1 keeps
            // createBitmap from failing, so -1 by -1 becomes a 1x1 bitmap.
            int width = Math.max(1, icon.getIntrinsicWidth());
            int height = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "" when the system gives none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        // The device id here is the same value as the Android id.
        return getAndroidId(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage() {
        // This is the language code only, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }
}

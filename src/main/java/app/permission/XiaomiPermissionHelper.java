/*
 * Opens the permission settings screen that suits the device's MIUI version and runs a five-second
 * timeout that warns when background pop-ups seem blocked. openPermissionSettings reads the
 * version property through DeviceUtils and sends the user to the matching settings screen. A
 * caller pairs startTimeout with cancelTimeout: if cancelTimeout is not called within five
 * seconds, BackgroundPopupCheck runs, shows its toast and clears permissionCheckPending. The two
 * classes share that static flag.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.media.base.thread.task.delay.DelayedTaskHelper;

import kotlin.jvm.internal.Intrinsics;

public final class XiaomiPermissionHelper {

    /* System property holding the MIUI version name. */
    public static String miuiVersionProp;

    /**
     * The V5 to V9 strings are compared exactly with the property value, so a value such as "V10"
     * or null matches none of them.
     */
    public static String miuiV5;

    public static String miuiV6;

    public static String miuiV7;

    public static String miuiV8;

    public static String miuiV9;

    /**
     * Holds the same Runnable for posting and removing, so removeCallbacks in cancelTimeout finds
     * the task that startTimeout posted.
     */
    public static Runnable timeoutTask;

    /**
     * True from startTimeout until either cancelTimeout or BackgroundPopupCheck clears it.
     */
    public static boolean permissionCheckPending;

    public static final XiaomiPermissionHelper INSTANCE;

    static {
        miuiVersionProp = "ro.MIUI.ui.version.name";
        miuiV5 = "V5";
        miuiV6 = "V6";
        miuiV7 = "V7";
        miuiV8 = "V8";
        miuiV9 = "V9";
        INSTANCE = new XiaomiPermissionHelper();
        // Reading BackgroundPopupCheck.INSTANCE here initialises that class if it has not been
        // loaded yet.
        timeoutTask = BackgroundPopupCheck.INSTANCE;
    }

    public final boolean isXiaomi() {
        return Intrinsics.areEqual("Xiaomi", Build.MANUFACTURER);
    }

    public static final void openPermissionSettings(Activity context) {
        String miuiVersion = INSTANCE.getMiuiVersion();
        // Intrinsics.areEqual accepts null, so an unreadable property falls through to the generic
        // branch.
        if (Intrinsics.areEqual(miuiV5, miuiVersion)){
            INSTANCE.openAppDetails(context);
        }else if (Intrinsics.areEqual(miuiV6, miuiVersion) || Intrinsics.areEqual(miuiV7, miuiVersion)){
            INSTANCE.openMiuiPermEditor(context);
        }else if (Intrinsics.areEqual(miuiV8, miuiVersion) || Intrinsics.areEqual(miuiV9, miuiVersion)){
            INSTANCE.openMiuiPermEditorFallback(context);
        }else{
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK. Unlike the MIUI branches, this branch starts
            // the activity without a canResolve check.
            Intent i = new Intent();
            i.addFlags(0x10000000);
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(i);
        }
    }

    /* Schedules the missing-permission notice in five seconds. */
    public static final void startTimeout() {
        permissionCheckPending = true;
        DelayedTaskHelper.postDelayed(2, timeoutTask, 5000L);
    }

    /* Cancels the scheduled notice. */
    public static final void cancelTimeout() {
        permissionCheckPending = false;
        DelayedTaskHelper.removeCallbacks(timeoutTask);
    }

    /* Returns the MIUI version. */
    public final String getMiuiVersion() {
        return DeviceUtils.INSTANCE.getSystemProperty(miuiVersionProp);
    }

    /* MIUI V5 */
    public final void openAppDetails(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.setFlags(0x10000000);
        if (DeviceUtils.INSTANCE.canResolve(intent, context)) {
            context.startActivity(intent);
        }
    }

    /* MIUI V6 / V7 */
    public final void openMiuiPermEditor(Context context) {
        Intent i = new Intent("MIUI.intent.action.APP_PERM_EDITOR");
        i.setClassName("com.MIUI.securitycenter", "com.MIUI.permcenter.permissions.AppPermissionsEditorActivity");
        i.putExtra("extra_pkgname", context.getPackageName());
        i.setFlags(0x10000000);
        if (DeviceUtils.INSTANCE.canResolve(i, context)) {
            context.startActivity(i);
        }
    }

    /* V8 / V9 */
    public final void openMiuiPermEditorFallback(Context context) {
        Intent i = new Intent("MIUI.intent.action.APP_PERM_EDITOR");
        i.setClassName("com.MIUI.securitycenter", "com.MIUI.permcenter.permissions.PermissionsEditorActivity");
        i.putExtra("extra_pkgname", context.getPackageName());
        i.setFlags(0x10000000);
        if (DeviceUtils.INSTANCE.canResolve(i, context)) {
            context.startActivity(i);
        }else{
            i = new Intent("MIUI.intent.action.APP_PERM_EDITOR");
            i.setPackage("com.MIUI.securitycenter");
            i.putExtra("extra_pkgname", context.getPackageName());
            i.setFlags(0x10000000);
            if (DeviceUtils.INSTANCE.canResolve(i, context)) {
                context.startActivity(i);
            }
        }
    }
}

/*
 * Static helpers for the system overlay permission, plus shared flags read by the authorization
 * flow. hasOverlayPermission chooses its check by API level: Settings.canDrawOverlays from API 23,
 * a reflective app-ops query on API 19 to 22, and an assumed grant below that.
 * requestOverlayPermission opens the matching settings screen, and showFloatIfNoPermission shows a
 * FloatPermissionDialog when the check fails. Showing the dialog clears isAwaitingPermission, and
 * FloatAuthManager.checkOnResume reads and clears it.
 */
package app.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import app.util.Logger;
import app.permission.XiaomiPermissionHelper;
import app.player.ui2.PlayerControl;
import player.setting.dialog.FloatPermissionDialog;

import java.lang.reflect.Method;

public class FloatWindowPermission {
    public static String currentSource = "";
    public static String guideSource = "guide";
    /**
     * Cleared here whenever the permission dialog is shown; FloatAuthManager.checkOnResume starts
     * polling only while it is true.
     */
    public static boolean isAwaitingPermission;
    public static boolean isFloatShown;
    public static String networkSource = "network";
    public static String settingSource = "setting";
    public static String youtubeShareSource = "youtube_share";
    public static String youtubeSource = "youtube";

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean z = false;
            try {
                // From API 23 the framework call is tried first; any exception leaves z false, so
                // the method reports no permission.
                z = Settings.canDrawOverlays(context);
                if (!z) {
                    // ask once more through reflection
                    Method method = Settings.class.getDeclaredMethod("canDrawOverlays", new Class[]{Context.class});
                    z = ((Boolean) method.invoke((Object) null, new Object[]{context})).booleanValue();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Logged at error level on every check, whether or not permission is granted.
            Logger.error("FloatWindowsPermission", "checkFloatPermission:-->" + z);
            return z;
        } else if (Build.VERSION.SDK_INT >= 19) {
            return checkAppOpsPermission(context);
        } else {
            // Below API 19 the permission is taken as granted.
            return true;
        }
    }

    public static boolean checkAppOpsPermission(Context context) {
        try {
            // Looks up the service by its name string and calls checkOp reflectively; a missing
            // service or any exception counts as denied.
            Object appOps = context.getSystemService("appops");
            if (appOps == null) {
                return false;
            }
            Method method = appOps.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) {
                return false;
            }
            // op 24 is the system alert window operation; 0 means allowed
            return ((Integer) method.invoke(appOps, Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()),
                    context.getPackageName())).intValue() == 0;
        } catch (Exception e2) {
            Logger.error("FloatWindowsPermission", "permissions judge: -->" + e2.toString());
            return false;
        }
    }

    public static String getCurrentSource() {
        return currentSource;
    }

    /**
     * Returns whether permission is already held. When it is not, the method clears the awaiting
     * flag and shows the permission dialog with the player control, listener and source. A null
     * activity gets false and no dialog.
     */
    public static boolean showFloatIfNoPermission(Activity activity, PlayerControl playerControl, String str, AuthResultListener authResultListener) {
        boolean hasOverlayPermission = hasOverlayPermission(activity);
        if (!hasOverlayPermission) {
            isAwaitingPermission = false;
            if (activity == null) {
                return false;
            }
            new FloatPermissionDialog(activity, playerControl, authResultListener, str).show();
        }
        return hasOverlayPermission;
    }

    /**
     * Same as showFloatIfNoPermission but without a player control.
     */
    public static boolean checkFloatPermission(Activity activity, String str, AuthResultListener authResultListener) {
        return showFloatIfNoPermission(activity, (PlayerControl) null, str, authResultListener);
    }

    /**
     * From API 23 opens the system overlay settings for this package with request code 101, and on
     * API 19 to 22 delegates to XiaomiPermissionHelper. Earlier versions do nothing, and any
     * exception is logged and swallowed.
     */
    public static void requestOverlayPermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 101);
            } else if (Build.VERSION.SDK_INT >= 19) {
                XiaomiPermissionHelper.openPermissionSettings(activity);
            }
        } catch (Exception e2) {
            Logger.errorWithThrowable("FloatWindowsPermission", e2);
        }
    }

    public static boolean isFloatShown() {
        return isFloatShown;
    }

    public static boolean isAwaitingPermission() {
        return isAwaitingPermission;
    }

    public static void setCurrentSource(String str) {
        currentSource = str;
    }

    /**
     * Shows the dialog unconditionally, without checking permission first, and clears the awaiting
     * flag.
     */
    public static void showFloatWindow(Activity activity, String str, AuthResultListener authResultListener) {
        isAwaitingPermission = false;
        new FloatPermissionDialog(activity, (PlayerControl) null, authResultListener, str).show();
    }

    public static void setAwaitingPermission(boolean z) {
        isAwaitingPermission = z;
    }
}

package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Status bar look. "Dark" here means dark icons on a light bar (used with the light skin);
 * "translucent" lays the content out under a status bar tinted black at the given alpha.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setTranslucentStatusBar(Window window, float alpha) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarAlpha(Window window, float alpha) {
        setTranslucentStatusBar(window, alpha);
    }

    public static void clearTranslucentStatusBar(Window window, float alpha) {
        setTranslucentStatusBar(window, alpha);
    }

    public static void setActivityTranslucent(Activity activity, float alpha) {
        setTranslucentStatusBar(activity.getWindow(), alpha);
    }

    /**
     * true: dark icons for a light bar; false: the default light icons.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDarkStatusBar(Window window) {
        setLightStatusBar(window, false);
    }

    public static void resetStatusBarDarkMode(Window window) {
        setLightStatusBar(window, false);
    }

    public static void setActivityStatusBarDark(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }

    public static void resetActivityStatusBarDark(Activity activity) {
        setLightStatusBar(activity.getWindow(), false);
    }

    /**
     * Closes the notification shade through the hidden StatusBarManager.collapsePanels; does
     * nothing where the system refuses it.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            if (service != null) {
                Method collapse = service.getClass().getMethod("collapsePanels");
                collapse.invoke(service);
            }
        } catch (Exception e) {
            // Not available on this system.
        }
    }
}

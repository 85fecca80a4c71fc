/*
 * Sets the decor view's system UI flags to one of two modes: content drawn behind the status bar,
 * or the status and navigation bars hidden. Each mode adds only the flags the running API level
 * supports, and both add sticky immersive on API 19 and up. Each call replaces all earlier flags,
 * because setSystemUiVisibility sets the whole value.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class SystemUiUtils {

    /**
     * @param window
     * @param protyle  0: lay the content out behind the status bar; any other value hides the status and navigation bars
     */
    public static void applySystemUiFlags(Window window, int protyle) {
        View decorView = window.getDecorView();
        if (protyle == 0) {
            int flags = 0;
            if (Build.VERSION.SDK_INT >= 16) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= 19) {
                // flags does not have this bit yet, so XOR adds it; on API 19 and up the result is
                // LAYOUT_FULLSCREEN plus IMMERSIVE_STICKY.
                flags = flags ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            decorView.setSystemUiVisibility(flags);
        } else {
            // Below API 16 only the navigation bar is hidden; from API 16 on, this value is
            // replaced with the full set.
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            if (Build.VERSION.SDK_INT >= 16) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }


            if (Build.VERSION.SDK_INT >= 19) {
                flags = flags ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void applyActivitySystemUiFlags(Activity activity, int protyle) {
        applySystemUiFlags(activity.getWindow(), protyle);
    }
}

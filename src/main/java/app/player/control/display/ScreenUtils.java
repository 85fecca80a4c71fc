/*
 * Static helpers for screen and navigation bar queries. hasNotch compares the display's real size
 * with its usable size, and getNavigationBarHeight reads the framework's navigation_bar_height
 * dimension. hasNavigationBar reads a Settings.Global integer whose key getDeviceInfo picks from
 * Build.BRAND.
 */
package app.player.control.display;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtils {

    /**
     * 真实屏幕尺寸是否大于可用显示尺寸
     */
    public static boolean hasNotch(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Below API 17 getRealMetrics is skipped and the real metrics stay zero, so both
        // differences are negative and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // A positive difference on either axis returns true. For example, real 1080x2400 against
        // usable 1080x2280 gives a height difference of 120, so the result is true.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * 获取底部虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is not found, so a missing dimension gives a
        // height of 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return (id > 0) ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 获取隐藏的虚拟按键是否开启
     */
    public static boolean hasNavigationBar(Context context) {
        // Settings.Global only exists from API 17, so older versions report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        String s = getDeviceInfo();
        // A missing setting defaults to 0 and reads as false; any nonzero value reads as true.
        int navigationBarIsMin = Settings.Global.getInt(context.getContentResolver(),
                s, 0);
        return navigationBarIsMin != 0;
    }

    /**
     * 根据品牌获取导航栏设置的键名
     */
    public static String getDeviceInfo() {
        // The default key is used for an empty brand and for any brand not matched below.
        String device = "navigationbar_is_min";
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return device;
        }
        // Brands are compared case-insensitively. The HUAWEI branch returns the same key as the
        // default, and VIVO and OPPO share one key.
        if (brand.equalsIgnoreCase("HUAWEI")) {
            device = "navigationbar_is_min";
            return device;
        } else {
            if (brand.equalsIgnoreCase("XIAOMI")) {
                device = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO")) {
                device = "navigation_gesture_on";
            } else if (brand.equalsIgnoreCase("OPPO")) {
                device = "navigation_gesture_on";
            }
        }
        return device;
    }

}

package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

	/**
	 * Calls Display.getSize by reflection and falls back to getHeight if that method is
	 * unavailable.
	 */
	public static int getScreenHeight(Context ctx) {
		if (null == ctx) {
			return 0;
		}
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		int height = 0;
		Display display = wm.getDefaultDisplay();
		try {
			Class<?> cls = Display.class;
			Class<?>[] parameterTypes = { Point.class };
			Point parameter = new Point();
			Method method = cls.getMethod("getSize", parameterTypes);
			method.invoke(display, parameter);
			height = parameter.y;
		} catch (Exception e) {
			height = display.getHeight();
		}
		return height;
	}

	/**
	 * Same approach as getScreenHeight, reading the x coordinate.
	 */
	public static int getScreenWidth(Context ctx) {
		if (null == ctx) {
			return 0;
		}
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		int width = 0;
		Display display = wm.getDefaultDisplay();
		try {
			Class<?> cls = Display.class;
			Class<?>[] parameterTypes = { Point.class };
			Point parameter = new Point();
			Method method = cls.getMethod("getSize", parameterTypes);
			method.invoke(display, parameter);
			width = parameter.x;
		} catch (Exception e) {
			width = display.getWidth();
		}
		return width;
	}

	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest for positive values: 3dp at density 1.5 gives 4.5, then 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dp2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dp2px(context, dpValue);
	}

	/**
	 * Unrounded, for text sizes and other float measures.
	 */
	public static float dpToPxFloat(Context context, float dpValue) {
		return dpValue * context.getResources().getDisplayMetrics().density;
	}

	@TargetApi(19)
	public static void toggleHideyBar(Activity activity, int delayMillis) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;

		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;
		Logger.i("toggleHideyBar", "uiOptions = " + uiOptions);
		// Immersive mode counts as on when bit 0x1000 is already set.
		boolean isImmersiveModeEnabled = ((uiOptions | 0x1000) == uiOptions);
		if (isImmersiveModeEnabled) {
			Logger.i("toggleHideyBar", "Turning immersive mode mode off. ");
		} else {
			Logger.i("toggleHideyBar", "Turning immersive mode mode on.");
			// With delayMillis 0 this call can only switch the mode off, never on.
			if (delayMillis == 0)
				return;
		}

		// Navigation bar hiding: Backwards compatible to ICS.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// XOR flips each flag, so two calls restore the original options.
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		// Status bar hiding: Backwards compatible to Jellybean
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		// Immersive mode: this flag only augments the behavior of
		// HIDE_NAVIGATION and FLAG_FULLSCREEN, so all three flags are
		// toggled together.
		if (Build.VERSION.SDK_INT >= 18) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	/**
	 * The height of the system navigation bar in pixels, 0 when the system has none.
	 */
	public static int getNavigationBarHeight(Context context) {
		int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Whether the device shows a navigation bar on screen.
	 */
	public static boolean hasNavigationBar(Context context) {
		int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && context.getResources().getBoolean(id);
	}

	/**
	 * Whether the screen has a cutout (notch) where the activity's window is shown.
	 */
	public static boolean hasNotch(Activity activity) {
		if (Build.VERSION.SDK_INT < 28) {
			return false;
		}
		android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		return insets != null && insets.getDisplayCutout() != null;
	}
}

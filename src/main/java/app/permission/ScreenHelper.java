package app.permission;

import android.content.Context;

import app.util.ScreenUtils;

/**
 * The screen size, for windows laid out in screen coordinates.
 */
public final class ScreenHelper {
    public static final ScreenHelper INSTANCE = new ScreenHelper();

    public int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}

package app.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppContext;

/**
 * The app's shared key/value store (guide flags, player and float-window settings). init picks
 * the file; the put methods write at once and return whether the write succeeded.
 */
public final class GuidePreferences {

    public static final String DEFAULT_NAME = "audio_player";

    private static SharedPreferences preferences;

    private GuidePreferences() {
    }

    public static synchronized void init(Context context, String name) {
        preferences = SharedPrefsFactory.getPreferences(context.getApplicationContext(), name);
    }

    /**
     * Before init the default file is opened through the application context.
     */
    private static synchronized SharedPreferences prefs() {
        if (preferences == null) {
            init(AppContext.getContext(), DEFAULT_NAME);
        }
        return preferences;
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static boolean putLong(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue != null && defaultValue);
    }

    public static Boolean putBoolean(String key, Boolean value) {
        return prefs().edit().putBoolean(key, value != null && value).commit();
    }
}

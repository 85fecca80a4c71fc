/*
 * Wraps GuidePreferences so reads and writes never throw: each method catches any exception,
 * prints its stack trace and returns a fallback value. init must run first with a context, and it
 * sets up the store under the name "audio_player". Every put logs its key, value and result.
 */
package app.util2;

import android.content.Context;

import app.base.prefs.GuidePreferences;

public class PreferenceUtils {

    /**
     * A failing read gives 0 rather than pDefault; getLong also falls back to 0.
     */
    public static int getInt(final String pKey, final int pDefault) {
        int v;
        try {
            v = GuidePreferences.getInt(pKey, pDefault);
        } catch (Exception e) {
            v = 0;
            e.printStackTrace();
        }
        return v;
    }

    public static String getString(final String pKey) {
        return getString(pKey, null);
    }

    /**
     * The one-argument overload passes null as the default.
     */
    public static String getString(final String pKey, final String pDefault) {
        String v;
        try {
            v = GuidePreferences.getString(pKey, pDefault);
        } catch (Exception e) {
            v = pDefault;
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns GuidePreferences' result, or false when the call throws; the other put methods
     * follow the same pattern.
     */
    public static boolean putInt(final String pKey, final int pValue) {
        boolean result;
        try {
            result = GuidePreferences.putInt(pKey, pValue);
            Logger.logKeyValue("PreferencesUtils", pKey + "-" + pValue + ", putInt result: " + result);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static boolean putString(final String pKey, final String pValue) {
        boolean result;
        try {
            result = GuidePreferences.putString(pKey, pValue);
            Logger.logKeyValue("PreferencesUtils", pKey + "-" + pValue + ", putString result: " + result);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static void init(Context pContext) {
        GuidePreferences.init(pContext, "audio_player");
    }

    /**
     * A boxed Boolean lets callers pass null as the default, and on failure that same pDefault
     * comes back.
     */
    public static Boolean getBoolean(final String pKey, final Boolean pDefault) {
        Boolean v;
        try {
            v = GuidePreferences.getBoolean(pKey, pDefault);
        } catch (Exception e) {
            v = pDefault;
            e.printStackTrace();
        }
        return v;
    }

    /**
     * The primitive result is boxed on return, so this never returns null.
     */
    public static Boolean putBoolean(final String pKey, final Boolean pValue) {
        boolean result;
        try {
            result = GuidePreferences.putBoolean(pKey, pValue);
            Logger.logKeyValue("PreferencesUtils", pKey + "-" + pValue + ", putBoolean result: " + result);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * There is no default parameter: the value for a missing key comes from
     * GuidePreferences.getLong, and a failure gives 0.
     */
    public static long getLong(final String pKey) {
        long v;
        try {
            v = GuidePreferences.getLong(pKey);
        } catch (Exception e) {
            v = 0;
            e.printStackTrace();
        }
        return v;
    }

    public static boolean putLong(final String pKey, final long pValue) {
        boolean result;
        try {
            result = GuidePreferences.putLong(pKey, pValue);
            Logger.logKeyValue("PreferencesUtils", pKey + "-" + pValue + ", putLong result: " + result);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Static wrapper around one SharedPreferences file, campaign_attribution, that holds attribution
 * values. Every getter and setter first calls ensureInitialized. If init has not been called, that
 * method loads the file using the application context from the service locator, so callers need no
 * setup step. Each write locks the preferences object and commits synchronously, then returns
 * whether the commit succeeded.
 */
package app.channel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.base.prefs.SharedPrefsFactory;

public class CampaignPrefs {
    public static SharedPreferences preferences;
    public static void ensureInitialized() {
        if(preferences == null) {
            init(ServiceLocator.getService(AppContextProvider.class).getApplicationContext());

        }
    }
    /**
     * Calling init directly replaces the current instance with the preferences from the given
     * context.
     */
    public static void init(Context context) {
        preferences = SharedPrefsFactory.getPreferences(context, "campaign_attribution");
    }

    public static String get(String key, String defaultValue) {
        ensureInitialized();
        return preferences.getString(key, defaultValue);
    }
    /**
     * As with SharedPreferences, reading a key that was stored under a different type throws
     * ClassCastException.
     */
    public static  int get(String key, int defaultValue) {
        ensureInitialized();
        return preferences.getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        ensureInitialized();
        return preferences.getLong(key, defaultValue);
    }
    public static boolean put(String key, String value) {
        ensureInitialized();
        // commit writes synchronously on the calling thread and returns its success, unlike apply.
        synchronized (preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            return editor.commit();
        }
    }
    public static boolean put(String key, long value) {
        ensureInitialized();
        synchronized (preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
    }
    public static boolean put(String key, int value) {
        ensureInitialized();
        synchronized (preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
    }

}

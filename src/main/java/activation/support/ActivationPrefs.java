/*
 * Stores activation values in one SharedPreferences file named by FILE_NAME. The file is opened
 * lazily through SharedPrefsFactory, using the application context from ServiceLocator. Every
 * getter and setter first ensures the preferences exist, and writes use commit under a lock on the
 * shared instance, returning whether the write succeeded.
 */
package activation.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.base.prefs.SharedPrefsFactory;

public class ActivationPrefs {
    /**
     * Null until init runs; every static method below reads and writes through it.
     */
    public static SharedPreferences preferences;
    public static String FILE_NAME = "activation.pre";
    public static Context getContext() {
        return ServiceLocator.get(AppContextProvider.class).getApplicationContext();
    }

    /**
     * Can be called directly with any context, while ensureInitialized calls it only when
     * preferences is still null.
     */
    public static void init(Context context) {
        preferences = SharedPrefsFactory.obtain(context, FILE_NAME);
    }

    public static void ensureInitialized() {
        if (preferences == null) {
            init(getContext());
        }
    }

    public static String get(String key, String def) {
        ensureInitialized();
        return preferences.getString(key, def);
    }

    public static boolean put(String key, String value) {
        ensureInitialized();
        // commit writes synchronously on the calling thread, so these setters block until storage
        // is written.
        synchronized (preferences) {
            SharedPreferences.Editor editor = ActivationPrefs.preferences.edit();
            editor.putString(key, value);
            return editor.commit();
        }
    }

    /**
     * Reading a key stored with a different type makes SharedPreferences throw ClassCastException.
     */
    public static long get(String key, long def) {
        ensureInitialized();
        return preferences.getLong(key, def);
    }

    public static boolean put(String key, long value) {
        ensureInitialized();
        synchronized (preferences) {
            SharedPreferences.Editor editor = ActivationPrefs.preferences.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
    }

    public static boolean get(String key, boolean def) {
        ensureInitialized();
        return preferences.getBoolean(key, def);
    }

    public static boolean put(String key, boolean value) {
        ensureInitialized();
        synchronized (preferences) {
            SharedPreferences.Editor editor = ActivationPrefs.preferences.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
    }
}

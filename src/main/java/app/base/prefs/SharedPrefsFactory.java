/*
 * Opens an app-private SharedPreferences file by name. obtain is only another name for
 * getPreferences.
 */
package app.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens a private preferences file by name.
 */
public final class SharedPrefsFactory {

    private SharedPrefsFactory() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        // Calls with the same name read and write the same file.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences obtain(Context context, String name) {
        return getPreferences(context, name);
    }
}

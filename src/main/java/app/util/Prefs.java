/*
 * Static wrapper around one SharedPreferences file opened from the application context. init must
 * run before any other method, because they use preferences without a null check. Writes with an
 * empty key are dropped, and reads with an empty key return a fixed fallback without touching the
 * store.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Prefs {

	public static void init(Context context) {
		// Only the first call opens the file; later calls keep it whatever context they pass.
		if (Prefs.preferences == null)
			Prefs.preferences = context.getApplicationContext().getSharedPreferences("QuantumPlayer",
					Context.MODE_PRIVATE);
	}

	public static SharedPreferences preferences;


	public static void putString2(String key, String value) {
		// An empty value is dropped as well, so a stored string cannot be overwritten with ""
		// here.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
			return;
		// apply writes to disk asynchronously, while the int and long setters below use commit,
		// which writes synchronously on the calling thread.
		preferences.edit().putString(key, value).apply();
	}

	public static void putString(String key, String value) {
		putString2(key, value);
	}

	public static void putInt(String key, int value) {
		putInt2(key, value);
	}

	public static void putLong2(String key, long value) {
		if (TextUtils.isEmpty(key))
			return;
		preferences.edit().putLong(key, value).commit();
	}

	public static void putInt2(String key, int value) {
		if (TextUtils.isEmpty(key))
			return;
		preferences.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		if (TextUtils.isEmpty(key))
			return defaultValue;
		return preferences.getBoolean(key, defaultValue);
	}

	public static int getInt(String key) {
		if (TextUtils.isEmpty(key))
			return 0;
		int defaultValue = 0;
		return preferences.getInt(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		// With an empty key this returns 0, not defaultValue.
		if (TextUtils.isEmpty(key))
			return 0;
		return preferences.getInt(key, defaultValue);
	}

	public static long getLong(String key) {
		if (TextUtils.isEmpty(key))
			return 0;
		long defaultValue = 0;
		return preferences.getLong(key, defaultValue);
	}

	public static String getString(String key) {
		if (TextUtils.isEmpty(key))
			return "";
		String defValue = "";
		return preferences.getString(key, defValue);
	}
}

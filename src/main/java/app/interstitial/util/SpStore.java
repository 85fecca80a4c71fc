/*
 * Reads and writes int and long values in one SharedPreferences file named
 * "ad_interstitial_share". It fetches that file from the application context on each call instead
 * of keeping a reference to it.
 */
package app.interstitial.util;

import android.content.SharedPreferences;

import app.base.AppContext;

public final class SpStore {
    public static final SpStore INSTANCE = new SpStore();

    public final int getInt(String key, int defaultValue) {
        return this.getSharedPreferences().getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return this.getSharedPreferences().getLong(key, defaultValue);
    }

    public final SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, which keeps the file readable only by this app.
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("ad_interstitial_share", 0);
        return sharedPreferences;
    }

    public final void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getInt already sees the new value.
        this.getSharedPreferences().edit().putInt(key, value).apply();
    }

    public final void putLong(String key, long value) {
        this.getSharedPreferences().edit().putLong(key, value).apply();
    }
}

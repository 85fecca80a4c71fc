/*
 * Singleton string map that writes through to stored preferences and reads back from them on a
 * cache miss. Values survive restarts while hits are served from memory.
 */
package app.config3;

import android.text.TextUtils;

import app.util2.AppIdUtils;
import app.util2.PreferenceUtils;

import java.util.HashMap;

public class ConfigMap extends HashMap<String, String> {
    public static final ConfigMap INSTANCE = new ConfigMap();

    public static ConfigMap getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the app id under "k_aid", which also persists it through put.
     */
    public void init() {
        put("k_aid", AppIdUtils.getAppId());
    }

    @Override
    public synchronized String get(Object key) {
        // A miss reads the preference and caches it only if non-empty; empty or missing values
        // return null and are read again next time.
        if (containsKey(key)) {
            return super.get(key);
        } else {
            // Not cached yet: fall back to the stored preference
            String value = PreferenceUtils.getString(key.toString());
            if (!TextUtils.isEmpty(value)) {
                put(key.toString(), value);
                return value;
            }
            return null;
        }
    }

    @Override
    public synchronized String put(String key, String value) {
        // The preference is written before the map, so both hold the same value afterwards.
        PreferenceUtils.putString(key, value);
        return super.put(key, value);
    }
}

/*
 * Serves typed config values for one section from a remote JSON object, turning each top-level key
 * into a JsonConfigValue on first use and caching it in a lazily created HashMap. Every getter
 * goes through getEntry, which first checks the cache and then, on a miss, looks the key up in the
 * JSON and stores the result, both under the map's lock. A null or non-object element, or an
 * absent key, makes each getter return its default.
 */
package app.config;

import com.google.gson.JsonElement;

import app.config2.ConfigSource;
import app.config2.ConfigValueReader;
import app.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class RemoteConfigSection implements ConfigSource {
    public final JsonElement remoteElement;
    public final Lazy valueCacheLazy;
    /**
     * Kotlin property reference for valueCache, read by getValueCache alongside the Lazy.
     */
    public static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteConfigSection.class), "valueCache", "getValueCache()Ljava/util/HashMap;"))};

    public RemoteConfigSection(String sectionKey, String functionKey, JsonElement remoteElement) {
        super();
        this.remoteElement = remoteElement;
        // A null element is kept; lookups then always miss and fall back to defaults.
        if (this.remoteElement == null) {
            Logger.d("config", "sectionKey=" + sectionKey + ", functionKey=" + functionKey + ", remoteJsonElement is empty!");
        }

        // LazyKt.lazy uses synchronized initialization, so all threads get the same map, which
        // getEntry relies on as its lock.
        this.valueCacheLazy = LazyKt.lazy(ValueCacheFactory.INSTANCE);
    }

    @Override
    public String getString(String key, String _default) {
        String result;
        label30:
        {
            ConfigValueReader entry = this.getEntry(key);
            // The default covers both an absent key and an entry whose string is null.
            if (entry != null) {
                String value = entry.getString();
                if (value != null) {
                    result = value;
                    break label30;
                }
            }

            result = _default;
        }

        return result;
    }

    @Override
    public long getLong(String key, long _default) {
        ConfigValueReader entry = this.getEntry(key);
        // Unlike getString, a present entry's value is returned as is; the default applies only
        // when the key is absent.
        long value = entry != null ? entry.getLong() : _default;
        return value;
    }

    @Override
    public double getDouble(String key, double _default) {
        ConfigValueReader entry = this.getEntry(key);
        double value = entry != null ? entry.getDouble() : _default;
        return value;
    }

    @Override
    public int getInt(String key, int _default) {
        ConfigValueReader entry = this.getEntry(key);
        int value = entry != null ? entry.getInt() : _default;
        return value;
    }

    @Override
    public <T> T getObject(String key, Type typeOfT, T _default) {
        Object result;
        label30:
        {
            ConfigValueReader entry = this.getEntry(key);
            if (entry != null) {
                // A null from getObjectByType falls back to the default, as in getString.
                Object value = entry.getObjectByType(typeOfT);
                if (value != null) {
                    result = value;
                    break label30;
                }
            }

            result = _default;
        }

        return (T) result;
    }

    @Override
    public <T> T getObject(String key, Class<T> classOfT, T _default) {
        Object result;
        label30:
        {
            ConfigValueReader entry = this.getEntry(key);
            if (entry != null) {
                Object value = entry.getObjectByClass(classOfT);
                if (value != null) {
                    result = value;
                    break label30;
                }
            }

            result = _default;
        }

        return (T) result;
    }

    public final ConfigValueReader getEntry(String key) {
        ConfigValueReader result = (ConfigValueReader) null;
        // The first lock only reads; if the key is cached, the JSON is not touched.
        synchronized (this.getValueCache()) {
            if (this.getValueCache().containsKey(key)) {
                result = (ConfigValueReader) this.getValueCache().get(key);
            }
        }
        if (result == null) {
            // The cache map itself is the lock for reads and inserts.
            Object lock = this.getValueCache();
            synchronized (lock) {
                ConfigValueReader entry;
                // Absent keys are not cached, so each lookup of one repeats this check and logs
                // the warning again.
                if (this.remoteElement != null && this.remoteElement.isJsonObject() && this.remoteElement.getAsJsonObject().has(key)) {
                    JsonElement element = this.remoteElement.getAsJsonObject().get(key);
                    entry = (ConfigValueReader) (new JsonConfigValue(element));
                    // Later calls for this key return this cached entry from the first block.
                    this.getValueCache().put(key, entry);
                    result = entry;
                } else {
                    entry = (ConfigValueReader) null;
                    Logger.w("config", "get value error, can not find the value by key!");
                }

                Unit unit = Unit.INSTANCE;
            }
        }

        return result;
    }

    public final HashMap<String, ConfigValueReader> getValueCache() {
        Lazy lazy = this.valueCacheLazy;
        KProperty property = delegatedProperties[0];
        return (HashMap) lazy.getValue();
    }
}

package app.config2;

import java.lang.reflect.Type;

/**
 * One remote config switch (a section's function): typed values by key, each with the default
 * returned when the key is missing.
 */
public interface ConfigSource {

    String getString(String key, String _default);

    long getLong(String key, long _default);

    double getDouble(String key, double _default);

    int getInt(String key, int _default);

    <T> T getObject(String key, Type typeOfT, T _default);

    <T> T getObject(String key, Class<T> classOfT, T _default);
}

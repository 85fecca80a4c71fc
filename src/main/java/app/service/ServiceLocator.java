package app.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the app's services, keyed by the interface they are looked up by.
 * Startup code registers the implementations; callers look them up with get, getService or load
 * (three names for the same lookup). A type nothing registered gives null.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * A later registration of the same type replaces the earlier one.
     */
    public static <T> void register(Class<T> type, T service) {
        services.put(type, type.cast(service));
    }

    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    public static <T> T load(Class<T> type) {
        return get(type);
    }
}

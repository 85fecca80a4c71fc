package app.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the app's services, keyed by the interface they are looked up by.
 * Startup code registers the implementations, as instances or as classes made on their first
 * lookup; callers look them up with get, getService or load (three names for the same lookup). A
 * type nothing registered gives null.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Class<?>> lazyServices = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * A later registration of the same type replaces the earlier one.
     */
    public static <T> void register(Class<T> type, T service) {
        lazyServices.remove(type);
        services.put(type, type.cast(service));
    }

    /**
     * The implementation (with a no-argument constructor) is made on the first lookup, so it may
     * look up services registered after it.
     */
    public static <T> void register(Class<T> type, Class<? extends T> implementation) {
        lazyServices.put(type, implementation);
        services.remove(type);
    }

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null && lazyServices.containsKey(type)) {
            synchronized (ServiceLocator.class) {
                service = services.get(type);
                if (service == null) {
                    try {
                        service = lazyServices.get(type).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot make " + lazyServices.get(type), e);
                    }
                    services.put(type, service);
                }
            }
        }
        return type.cast(service);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    public static <T> T load(Class<T> type) {
        return get(type);
    }
}

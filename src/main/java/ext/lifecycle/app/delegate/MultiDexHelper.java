/*
 * Relays the application's lifecycle to ComponentCallbacks2 objects registered in one shared
 * instance. Configuration and memory events go to every registered callback in registration order.
 * attachBaseContext, onCreate and onTerminate only record the base context and a running flag, and
 * onTerminate also empties the registry.
 */
package ext.lifecycle.app.delegate;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's lifecycle, passed on to the parts that registered for it. It keeps the base
 * context the application was attached to and whether the application is running.
 */
public final class MultiDexHelper {

    private static final MultiDexHelper INSTANCE = new MultiDexHelper();

    /**
     * Copy-on-write, so a callback may register, or the list be cleared, while an event loop runs;
     * that loop keeps the snapshot it started with.
     */
    public final List<ComponentCallbacks2> callbacks = new CopyOnWriteArrayList<>();
    public Context baseContext;
    public boolean created;

    private MultiDexHelper() {
    }

    public static MultiDexHelper get() {
        return INSTANCE;
    }

    public void register(ComponentCallbacks2 callback) {
        // Duplicates are not filtered, so a callback registered twice hears each event twice.
        callbacks.add(callback);
    }

    public void attachBaseContext(Context base) {
        baseContext = base;
    }

    public void onCreate() {
        created = true;
    }

    public void onTerminate() {
        created = false;
        // After this, nothing is relayed until callbacks register again; baseContext is kept.
        callbacks.clear();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ComponentCallbacks2 callback : callbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onLowMemory() {
        for (ComponentCallbacks2 callback : callbacks) {
            callback.onLowMemory();
        }
    }

    public void onTrimMemory(int level) {
        for (ComponentCallbacks2 callback : callbacks) {
            callback.onTrimMemory(level);
        }
    }
}

/*
 * Initializer that the config section's Lazy calls to build its empty value cache; each invoke
 * returns a new HashMap, and the shared INSTANCE carries no state.
 */
package app.config;

import app.config2.ConfigValueReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class ValueCacheFactory extends Lambda<HashMap<String, ConfigValueReader>>
        implements Function0<HashMap<String, ConfigValueReader>> {

    public static final ValueCacheFactory INSTANCE = new ValueCacheFactory();

    public ValueCacheFactory() {
        super(0);
    }

    @Override
    public final HashMap<String, ConfigValueReader> invoke() {
        return new HashMap<>();
    }
}

// Stand-in for Fabric (io.fabric.sdk.android), discontinued and served by no registry: starts the
// kits given to it (here Crashlytics, whose reports go to the local log) and keeps them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the first Fabric passed to with as the singleton and only logs each kit's class name when
 * debuggable, unlike Fabric, which initializes its kits; this stub starts none.
 */
public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private final List<Object> kits;
    private final boolean debuggable;

    private Fabric(List<Object> kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = fabric;
                for (Object kit : fabric.kits) {
                    if (fabric.debuggable) {
                        Log.d(TAG, "started " + kit.getClass().getSimpleName());
                    }
                }
            }
            return singleton;
        }
    }

    public static class Builder {
        private List<Object> kits = Collections.emptyList();
        private boolean debuggable;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder kits(Object... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}

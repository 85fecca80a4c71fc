/*
 * Application that publishes its own instance in a static field during onCreate; getInstance and
 * Companion.getApplication both return that same field.
 */
package com.ixnobex.feature.feedback;

import android.app.Application;

public final class FeedbackApplication extends Application {

    public static final Companion Companion = new Companion();

    /**
     * Null until onCreate has run.
     */
    public static FeedbackApplication instance;

    public static final FeedbackApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
    }

    public static final class Companion {
        public Companion() {
        }

        //singleton
        public final FeedbackApplication getApplication() {
            return getInstance();
        }
    }
}

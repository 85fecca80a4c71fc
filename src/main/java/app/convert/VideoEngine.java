/*
 * Static entry points to logging and analytics: init builds a log config (debug off, asynchronous,
 * host and path from ApiUrls) and applies it to the LogListener from ServiceLocator, release calls
 * that listener's onStart, and getTask returns an EventTracker event builder.
 */
package app.convert;

import app.config3.ApiUrls;

import app.log.api.LogConfig;
import app.log.api.LogListener;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.service.ServiceLocator;

public class VideoEngine {
    public static void release() {
        ServiceLocator.get(LogListener.class).onStart();
    }

    public static EventBuilder getTask(String str) {
        return EventTracker.createEvent(str);
    }

    public static void init() {
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.setEnableDebug(false);
        builder.setHost(ApiUrls.getLogBaseUrl());
        builder.setPath(ApiUrls.getLogPath());
        builder.setAsync(true);
        LogConfig config = builder.build();
        ServiceLocator.get(LogListener.class).applyConfig(config);
    }
}

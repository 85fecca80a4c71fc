package app.video.feature.analytics.tracker;

import app.service.ServiceLocator;
import app.video.feature.analytics.event.EventBuilder;

import com.sdk.app.common.api.LoggerFactory;

/**
 * Entry point for statistics events: each call opens a new event of the given name from the
 * LoggerFactory registered with ServiceLocator. The other method names are the forms callers use.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static EventBuilder newEvent(String eventName) {
        return ServiceLocator.get(LoggerFactory.class).createEventBuilder(eventName);
    }

    public static EventBuilder create(String eventName) {
        return newEvent(eventName);
    }

    public static EventBuilder createEvent(String eventName) {
        return newEvent(eventName);
    }

    public static EventBuilder event(String eventName) {
        return newEvent(eventName);
    }

    public static EventBuilder getReporter(String eventName) {
        return newEvent(eventName);
    }
}

package app.player.stats;

import app.analytics.event.EventBuilder;
import app.analytics.tracker.EventTracker;

/**
 * Single place where an event builder is opened by name.
 */
public class EventRecorderFactory {
    public static EventBuilder openRecorder(String eventName) {
        return EventTracker.createEvent(eventName);
    }
}

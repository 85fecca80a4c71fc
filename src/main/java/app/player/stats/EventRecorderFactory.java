/*
 * Creates an analytics EventBuilder for an event name through EventTracker.createEvent; callers
 * fill it and report it.
 */
package app.player.stats;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public class EventRecorderFactory {
    public static EventBuilder openRecorder(String eventName) {
        return EventTracker.createEvent(eventName);
    }
}

/*
 * Logger factory that answers each event-builder request with a new LogEvent for the given event
 * name.
 */
package app.core;

import app.statistics.log.LogEvent;

import app.video.feature.analytics.event.EventBuilder;
import com.sdk.app.common.api.LoggerFactory;

public class StatsLoggerFactory implements LoggerFactory {

    @Override
    public EventBuilder createEventBuilder(String eventName) {
        return new LogEvent(eventName);
    }

}

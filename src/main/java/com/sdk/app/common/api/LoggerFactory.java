package com.sdk.app.common.api;

import app.video.feature.analytics.event.EventBuilder;

/**
 * The statistics module's event source, registered with ServiceLocator.
 */
public interface LoggerFactory {

    EventBuilder createEventBuilder(String eventName);
}

/*
 * Gets the EventBuilder for an event code from EventTracker and returns it unchanged, giving
 * InterstitialReporter one place to obtain its builders.
 */
package app.interstitial.report;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public final class ReporterProvider {
    public static final ReporterProvider INSTANCE = new ReporterProvider();

    public final EventBuilder getReporter(String eventCode) {
        EventBuilder reporter = EventTracker.getReporter(eventCode);
        return reporter;
    }
}

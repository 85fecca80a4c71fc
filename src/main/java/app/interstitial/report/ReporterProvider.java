package app.interstitial.report;

import com.app.core.statistics.event.EventBuilder;
import com.app.core.statistics.proxy.EventTracker;

public final class ReporterProvider {
    public static final ReporterProvider INSTANCE = new ReporterProvider();

    /**
     * Looks up the EventBuilder for an event code each time it is asked.
     */
    public final EventBuilder getReporter(String eventCode) {
        EventBuilder reporter = EventTracker.getReporter(eventCode);
        return reporter;
    }
}

/*
 * Sends updater analytics events, either a page view or a click. Each event is tagged with the
 * given name plus a fixed pkg_from value and sent at once.
 */
package app.update.report;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public final class UpdateReporter {
    public static final UpdateReporter INSTANCE = new UpdateReporter();

    private UpdateReporter() {
    }

    public final void reportPageView(String page) {
        EventBuilder event = EventTracker.newEvent("updater_page_view");
        event.put("page", page);
        event.put("pkg_from", "gp");
        event.send();
    }

    public final void reportClick(String act) {
        EventBuilder event = EventTracker.newEvent("updater_click");
        event.put("act", act);
        event.put("pkg_from", "gp");
        event.send();
    }
}

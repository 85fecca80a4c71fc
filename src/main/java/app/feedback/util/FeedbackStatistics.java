/*
 * Holds the event and parameter names used by feedback analytics and sends events through
 * EventTracker reporters. Each report call gets a fresh EventBuilder for its event code, fills it
 * with parameters and sends it at once. The key strings live in mutable static fields that the
 * getters read at call time, so any reassignment is seen by later reports.
 */
package app.feedback.util;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackStatistics {
    public static String fileKey = "feedback_file";
    public static final FeedbackStatistics INSTANCE;
    public static String getUrlKey = "feedback_geturl";
    public static String image = "image";
    public static String logKey = "log";
    public static String start = "1";
    public static String state = "state";
    public static String stepThree = "3";
    public static String stepTwo = "2";
    public static String textKey = "feedback_text";
    public static String type = "type";

    static {
        // Field initializers have already run by this point, so these assignments store the same
        // values again.
        INSTANCE = new FeedbackStatistics();
        textKey = "feedback_text";
        getUrlKey = "feedback_geturl";
        fileKey = "feedback_file";
        state = "state";
        start = "1";
        stepTwo = "2";
        stepThree = "3";
        type = "type";
        image = "image";
        logKey = "log";
    }

    public final String getState() {
        return FeedbackStatistics.state;
    }

    public final String getStart() {
        return FeedbackStatistics.start;
    }

    public final String getStepTwo() {
        return FeedbackStatistics.stepTwo;
    }

    public final String getStep3() {
        return FeedbackStatistics.stepThree;
    }

    public final String getTextKey() {
        return FeedbackStatistics.textKey;
    }

    public final String getUrlKey() {
        return FeedbackStatistics.getUrlKey;
    }

    public final String getFileKey() {
        return FeedbackStatistics.fileKey;
    }

    public final String getType() {
        return FeedbackStatistics.type;
    }

    public final String getImageKey() {
        return FeedbackStatistics.image;
    }

    public final String getLogKey() {
        return FeedbackStatistics.logKey;
    }

    public final EventBuilder getReporter(String eventCode) {
        // Returns whatever reporter EventTracker gives for the code; the report methods below fill
        // it and call send themselves.
        EventBuilder reporter = EventTracker.getReporter(eventCode);
        return reporter;
    }

    // Params are read as key/value pairs; a trailing unpaired key is ignored.
    public final void reportEvent(String code, String ... params) {
        int length = params.length;
        // Example: ("a", "1", "b") yields {a=1}; a repeated key keeps its last value, because
        // HashMap.put replaces the earlier one.
        Map<String, String> map = new HashMap<>();
        int i = 0;
        while (i < length) {
            int i2 = i + 1;
            if (i2 < length) {
                map.put(params[i], params[i2]);
            }
            i = i2 + 1;
        }
        EventBuilder reporter = getReporter(code);
        reporter.putAll(map);
        reporter.send();
    }

    /**
     * Sends a single key/value pair directly, without building a map.
     */
    public final void reportEventWithValue(String code, String key, String value) {
        EventBuilder reporter = getReporter(code);
        reporter.put(key, value);
        reporter.send();
    }

    public final void reportDial(String from, String act) {
        // Uses the fixed event code feedback_dial with from and act parameters.
        EventBuilder reporter = getReporter("feedback_dial");
        reporter.put("from", from);
        reporter.put("act", act);
        reporter.send();
    }
}

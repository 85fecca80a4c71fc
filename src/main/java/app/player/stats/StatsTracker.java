/*
 * Single analytics entry point: sendEvent turns key/value varargs into a map and reports it
 * through a builder from EventRecorderFactory, while from holds the source tag that play_begin
 * events carry.
 */
package app.player.stats;

import app.video.feature.analytics.event.EventBuilder;

import java.util.HashMap;

public class StatsTracker {
    public static StatsTracker instance;

    /**
     * Stays empty until setFrom is called; PlayerStateListener sets "1_" on state 5.
     */
    public String from = "";

    public static StatsTracker getInstance() {
        if (instance == null) {
            instance = new StatsTracker();
        }
        return instance;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    // properties are alternating key/value pairs; a trailing key without value is ignored
    public void sendEvent(String eventName, String... properties) {
        int len = properties.length;
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < len; i = i + 2) {
            if (i + 1 < len) {
                // A repeated key keeps its last value: ("k","1","k","2") reports k=2. With no
                // properties, an empty event is still reported.
                map.put(properties[i], properties[i + 1]);
            }
        }
        EventBuilder recorder = EventRecorderFactory.openRecorder(eventName);
        recorder.putAll(map);
        recorder.report();
    }

    public void sendSingleEvent(String eventName, String key, String value) {
        EventBuilder recorder = EventRecorderFactory.openRecorder(eventName);
        recorder.put(key, value);
        recorder.report();
    }
}

package app.video.feature.analytics.event;

import java.util.Map;

/**
 * One statistics event being filled in: put the parameters, then send it. report and commit are
 * other names callers use for send.
 */
public interface EventBuilder {

    EventBuilder put(String key, String value);

    EventBuilder putAll(Map<String, String> params);

    void send();

    default void report() {
        send();
    }

    default void commit() {
        send();
    }
}

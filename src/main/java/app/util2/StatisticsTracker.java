/*
 * Sends analytics events through VideoEngine's event builders. Parameters arrive as alternating
 * key and value strings. trackEvent pairs them into a map, puts the map on the builder for the
 * event name and sends it; the other methods are shorthands that fix some keys. getInstance lazily
 * creates one shared tracker.
 */
package app.util2;

import app.convert.VideoEngine;

import app.video.feature.analytics.event.EventBuilder;

import java.util.HashMap;

public class StatisticsTracker {

    public static StatisticsTracker instance;

    public static StatisticsTracker getInstance(){
        if(instance == null){
            instance = new StatisticsTracker();
        }
        return instance;
    }

    /**
     * 事件埋点上送
     */
    public void trackPage(String from, String page, String action, String type) {
        // Here the event name is from, and page, action and type fill the page, act and type keys.
        trackEvent(from, "page", page, "act", action, "type", type);
    }

    public void trackEvent(String event, String... params) {
        int length = params.length;
        HashMap<String, String> mapParams = new HashMap<>();
        // Pairs are read two at a time, and an odd trailing key is dropped, so ("a", "1", "b")
        // sends only a=1.
        for (int i = 0; i < length; i += 2) {
            if (i + 1 < length) {
                mapParams.put(params[i], params[i + 1]);
            }
        }
        EventBuilder task = VideoEngine.getTask(event);
        task.putAll(mapParams);
        task.send();
    }

    // logEvent and sendEvent are other names callers use for trackEvent.
    public void logEvent(String event, String... params) {
        trackEvent(event, params);
    }

    public void sendEvent(String event, String... params) {
        trackEvent(event, params);
    }

    /**
     * 统计数据上送
     */
     public void putTrackValue(String event, String name, String value) {
        // Sends exactly one key and value, without the pairing loop.
        EventBuilder task = VideoEngine.getTask(event);
        task.put(name, value);
        task.send();
    }

    /**
     * 统计数据埋点上送
     */
    public void trackPageAction(String from, String name, String state) {
        trackEvent(from, "page", name, "act", state);
    }

    /**
     * 视频选择行为上送
     */
    public void trackVideoSelect(String from, String name, String state) {
        trackEvent("video_select_action", "from", from, "act", name, "state", state);
    }
}

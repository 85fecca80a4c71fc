/*
 * Factory that gives OkHttp the same shared NetEventListener for every call, so per-call state
 * must live in that listener's map keyed by Call.
 */
package app.net.http;

import okhttp3.Call;
import okhttp3.EventListener;

public class EventListenerFactory  implements EventListener.Factory {

    private final NetEventListener owner;

    public EventListenerFactory(NetEventListener netEventListener) {
        owner = netEventListener;
    }

    @Override
    public EventListener create(Call call) {
        return owner;
    }
}

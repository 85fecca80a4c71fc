/*
 * Reads the advertising ID on its own thread. It first asks GaidReader normally, falls back to a
 * binder lookup when that yields nothing, and reports a hash of a binder-found value as an
 * analytics event. TimeoutTask and GaidResultTask are posted through DelayedTaskHelper before and
 * after the reads, and they reach the callback and result through the static getters.
 */
package activation.support;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.feature.activation.gaid.GaidReader;
import app.core.api.AppContextProvider;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.service.ServiceLocator;
import app.media.base.thread.task.delay.DelayedTaskHelper;

public class DidFetcher extends Thread {
    public DidCallback callback;
    /**
     * Null until run assigns it, and it may stay empty when neither read finds a value.
     */
    public String did = null;

    public static DidCallback getCallback(DidFetcher fetcher) {
        return fetcher.callback;
    }

    public static String getDid(DidFetcher fetcher) {
        return fetcher.did;
    }

    public static Context getContext() {
        return ServiceLocator.get(AppContextProvider.class).getApplicationContext();
    }

    @Override
    public void run() {
        super.run();
        // Posted before the blocking reads, so it is queued however long they take.
        DelayedTaskHelper.post(2, new TimeoutTask(this));
        did = GaidReader.read(this.getContext());
        if (TextUtils.isEmpty(did)) {
            // fall back to the binder lookup and report when it succeeds
            did = GaidReader.readViaBinder(this.getContext());
            if (!TextUtils.isEmpty(did)) {
                EventBuilder event = EventTracker.create("gd_fetcher");
                event.put("from", "binder");
                // Only the hash of the value goes into the event, not the value itself.
                event.put("val", String.valueOf(did.hashCode()));
                event.report();
            }
        }
        // Posted after both reads, so the task sees the final did, which may be empty.
        DelayedTaskHelper.post(2, new GaidResultTask(this));
    }

    public void setCallback(DidCallback callback) {
        this.callback = callback;
    }

    public interface DidCallback {
        void onFetchSkipped();
        void onDidFetched(String did);
    }
}

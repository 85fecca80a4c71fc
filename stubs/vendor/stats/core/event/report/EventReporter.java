// Stand-in for the house-ad SDK's event statistics (vendor.stats), which no registry serves; ad
// services are not rebuilt. Events go to the log.
package vendor.stats.core.event.report;

import android.util.Log;

import vendor.ad.mediator.sdk.core.interstitial.api.impl.AdRecord;

public final class EventReporter {
    private static final String TAG = "EventReporter";

    public static void reportPlayEvent(String event, String placementId, String unitId, AdRecord record,
            String requestId, String source, long loadTime, int requestCount, int fillCount, String extra) {
        Log.i(TAG, event + " placement=" + placementId + " unit=" + unitId + " request=" + requestId
                + " source=" + source + " loadTime=" + loadTime + " requests=" + requestCount + " fills=" + fillCount);
    }

    public static void reportPlayClick(String event, String placementId, String unitId, AdRecord record,
            String requestId, String source, long loadTime, int requestCount, int fillCount, boolean played) {
        Log.i(TAG, event + " placement=" + placementId + " unit=" + unitId + " request=" + requestId
                + " source=" + source + " played=" + played);
    }
}

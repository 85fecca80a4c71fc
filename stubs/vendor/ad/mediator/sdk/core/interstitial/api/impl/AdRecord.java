// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// What the SDK recorded about one loaded ad, sent back with its play events.
package vendor.ad.mediator.sdk.core.interstitial.api.impl;

import vendor.ad.mediator.sdk.core.tracking.AnalyticsInfo;

public class AdRecord {
    private String requestId;
    private AnalyticsInfo analyticsInfo;

    public String getRequestId() {
        return requestId;
    }

    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }
}

// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// The SDK keeps each house interstitial it loaded under its impression id; nothing loads one
// here, so the interstitial screens find none and close.
package vendor.ad.mediator.sdk.core.interstitial.api.impl;

import com.zalrito.feature.ad.plugin.AdPluginObject;

import java.util.HashMap;
import java.util.Map;

public final class AdObjectCache {
    private static final Map<String, AdRecord> records = new HashMap<>();
    private static final Map<String, AdPluginObject> ads = new HashMap<>();

    public static AdRecord getAdRecord(String impId) {
        return records.get(impId);
    }

    public static AdPluginObject getAdObject(String impId) {
        return ads.get(impId);
    }
}

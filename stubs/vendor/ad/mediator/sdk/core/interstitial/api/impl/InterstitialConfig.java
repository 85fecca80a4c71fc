// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// Per-placement layout choices of the house interstitial; the stand-in has one of each.
package vendor.ad.mediator.sdk.core.interstitial.api.impl;

public final class InterstitialConfig {
    public static int getAdCacheType(String placementId) {
        return 0;
    }

    public static int getTemplateType(String placementId) {
        return 0;
    }

    public static int getVideoTemplateType(String placementId) {
        return 0;
    }
}

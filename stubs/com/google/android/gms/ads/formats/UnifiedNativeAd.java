// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// A loaded native ad, handed to the listener given to AdLoader.Builder.forUnifiedNativeAd.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// Told the events of an ad: loaded or failed, opened, closed, clicked, impression, left app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }
}

// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// A plain full-screen ad: loadAd "loads" it (onAdLoaded on the main thread, or onError without
// a placement id); show() of a loaded ad displays it (onInterstitialDisplayed,
// onLoggingImpression) and then dismisses it (onInterstitialDismissed), all on the main thread,
// after which the ad is used up (invalidated).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean valid = !TextUtils.isEmpty(placementId);
        mainHandler.post(() -> {
            loaded = valid;
            invalidated = false;
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_PLACEMENT);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        invalidated = true;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}

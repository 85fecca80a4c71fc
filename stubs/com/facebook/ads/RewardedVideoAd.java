// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// A plain rewarded video ad: loadAd "loads" it (onAdLoaded on the main thread, or onError
// without a placement id).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, AdError.NO_PLACEMENT);
            } else {
                listener.onAdLoaded(this);
            }
        });
    }
}

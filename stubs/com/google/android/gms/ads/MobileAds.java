// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// Set-up of the ads SDK and the ad volume (nothing to set: the ads are local and silent), and
// plain rewarded video ads that "load" (onRewardedVideoAdLoaded on the main thread, or
// onRewardedVideoAdFailedToLoad(1) without an ad unit id).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static void initialize(Context context, String applicationId) {
    }

    /** The volume of video ads; the local ads play no sound. */
    public static void setAppVolume(float volume) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new LocalRewardedVideoAd();
    }

    private static final class LocalRewardedVideoAd implements RewardedVideoAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }
    }
}

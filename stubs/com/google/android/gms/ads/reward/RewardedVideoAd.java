// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// A rewarded video ad, from MobileAds.getRewardedVideoAdInstance.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);
}

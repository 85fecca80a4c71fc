// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), which no registry serves.
// The reward of a watched rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

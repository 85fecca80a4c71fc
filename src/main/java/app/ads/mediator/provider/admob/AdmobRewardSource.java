/*
 * Wraps an AdMob rewarded video as a VideoOffer with format "reward" and platform "admob"; action,
 * package and DSP are empty strings.
 */
package app.ads.mediator.provider.admob;

import ad.mediation.offer.VideoOffer;

public class AdmobRewardSource implements VideoOffer {

    public com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;

    public AdmobRewardSource(com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd){
        mRewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public String getFormat() {
        return "reward";
    }

    @Override
    public String getPlatform() {
        return "admob";
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getOfferPackage() {
        return "";
    }

    @Override
    public String getDsp() {
        return "";
    }
}

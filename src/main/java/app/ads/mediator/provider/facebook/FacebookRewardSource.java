/*
 * Wraps a Facebook rewarded video as a VideoOffer with platform "facebook" and format "reward";
 * action, package and DSP are empty strings.
 */
package app.ads.mediator.provider.facebook;

import ad.mediation.offer.VideoOffer;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardSource implements VideoOffer {

    public RewardedVideoAd mRewardedVideoAd;

    public FacebookRewardSource(RewardedVideoAd rewardedVideoAd){
        mRewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public String getPlatform() {
        return "facebook";
    }

    @Override
    public String getFormat() {
        return "reward";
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

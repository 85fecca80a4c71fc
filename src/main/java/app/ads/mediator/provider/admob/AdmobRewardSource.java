package app.ads.mediator.provider.admob;

import ad.mediation.offer.VideoOffer;

/**
 * Offer wrapper around an admob rewarded ad. Platform is "admob", format is "reward", and the
 * other fields are always empty.
 */
public class AdmobRewardSource implements VideoOffer {

    public c.c.b.d.a.f.b_2 mRewardedVideoAd;

    public AdmobRewardSource(c.c.b.d.a.f.b_2 rewardedVideoAd){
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

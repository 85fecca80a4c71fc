/*
 * Adapts a Facebook Audience Network rewarded video to the AdLoader contract, creating a new ad
 * for each load call. Loaded yields a one-item offer list and an error forwards the SDK's code and
 * message. A click maps to onOfferFailed and a logged impression to onOfferLoaded. Completion and
 * close map to onAdLoaded with true and false.
 */
package app.ads.mediator.provider.facebook;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;
import ad.mediation.offer.Offer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookRewardLoader implements AdLoader, RewardedVideoAdListener {

    public AdLoaderCallback listener;
    public FacebookRewardSource rewardAdapter;

    @Override
    public void load(Context context, AdRequest2 adRequest, AdLoaderCallback callback) {
        listener = callback;
        // Only the unit id from AdRequest2 is passed to the SDK here.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, adRequest.getUnitid());
        rewardedVideoAd.setAdListener(this);
        rewardAdapter = new FacebookRewardSource(rewardedVideoAd);
        rewardedVideoAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onLoadError(adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // An ArrayList is used because PlacementLoader.getOffer removes entries from the list it
        // is given.
        List<Offer> tmp = new ArrayList<>();
        tmp.add(rewardAdapter);
        listener.onOffersLoaded(tmp);
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onOfferFailed(rewardAdapter);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.onOfferLoaded(rewardAdapter);
    }

    @Override
    public void onRewardedVideoCompleted() {
        listener.onAdLoaded(rewardAdapter, true);
    }

    @Override
    public void onRewardedVideoClosed() {
        listener.onAdLoaded(rewardAdapter, false);
    }
}

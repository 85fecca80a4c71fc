/*
 * Adapts a Google Mobile Ads rewarded video to the AdLoader contract. load keeps the callback,
 * registers itself as listener on the rewarded instance for the context, wraps that instance in an
 * AdmobRewardSource and loads the request's unit id. SDK events then map onto the callback: loaded
 * yields a one-item offer list, and a load failure an error. Opened maps to onOfferLoaded and
 * leaving the app to onOfferFailed. Rewarded and closed map to onAdLoaded with true and false, and
 * started and completed are ignored.
 */
package app.ads.mediator.provider.admob;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.MobileAds;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;
import ad.mediation.offer.Offer;

import java.util.ArrayList;
import java.util.List;

public class AdmobRewardLoader implements AdLoader, RewardedVideoAdListener {

    public AdLoaderCallback listener;
    public AdmobRewardSource rewardAdapter;

    @Override
    public void onRewardedVideoAdOpened() {
        listener.onOfferLoaded(rewardAdapter);
    }

    @Override
    public void load(Context context, AdRequest2 adRequest, AdLoaderCallback callback) {
        listener = callback;
        com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardAdapter = new AdmobRewardSource(rewardedVideoAd);
        rewardedVideoAd.loadAd(adRequest.getUnitid(), new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        listener.onAdLoaded(rewardAdapter, false);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        listener.onLoadError(errorCode, "Admob Rewarded failed");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        listener.onOfferFailed(rewardAdapter);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // An ArrayList is used because PlacementLoader.getOffer removes entries from the list it
        // is given.
        List<Offer> tmp = new ArrayList<>();
        tmp.add(rewardAdapter);
        listener.onOffersLoaded(tmp);
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        listener.onAdLoaded(rewardAdapter, true);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}

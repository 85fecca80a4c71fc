package app.ads.mediator.provider.admob;

import android.content.Context;

import c.c.b.d.a.f.c_2;
import c.c.b.d.a.g_2;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;
import ad.mediation.offer.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback forwards rewardAdapter to the listener, so both fields must be set in load before
 * any callback can arrive.
 */
public class AdmobRewardLoader implements AdLoader, c_2 {

    public AdLoaderCallback listener;
    public AdmobRewardSource rewardAdapter;

    @Override
    public void Ce() {
        listener.onOfferLoaded(rewardAdapter);
    }

    @Override
    public void load(Context context, AdRequest2 adRequest, AdLoaderCallback callback) {
        listener = callback;
        c.c.b.d.a.f.b_2 rewardedVideoAd = g_2.ia(context);
        rewardedVideoAd.a(this);
        // The adapter must exist before the request on the next line starts, because every
        // callback hands it to the listener.
        rewardAdapter = new AdmobRewardSource(rewardedVideoAd);
        rewardedVideoAd.a(adRequest.getUnitid(), new c.c.b.d.a.c_2.a_2().build());
    }

    @Override
    public void se() {
        listener.onAdLoaded(rewardAdapter, false);
    }

    @Override
    public void d(int errorCode) {
        listener.onLoadError(errorCode, "Admob Rewarded failed");
    }

    @Override
    public void nb() {
        listener.onOfferFailed(rewardAdapter);
    }

    @Override
    public void nf() {
        List<Offer> tmp = new ArrayList<>();
        tmp.add(rewardAdapter);
        listener.onOffersLoaded(tmp);
    }

    @Override
    public void za() {
    }

    @Override
    public void a(c.c.b.d.a.f.a_2 rewardItem) {
        // This method and se both report onAdLoaded. The flag tells them apart: true here, false
        // in se.
        listener.onAdLoaded(rewardAdapter, true);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}

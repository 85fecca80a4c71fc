/*
 * Starts an AdMob interstitial request for the request's unit id; all results come back later
 * through the listener attached before loading begins.
 */
package app.ads.admobinterstitial;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;

public class AdmobInterstitialLoader implements AdLoader {
  @Override public void load(Context context, AdRequest2 adRequest, AdLoaderCallback adLoaderCallback) {
    AdmobInterstitialWrapper interstitialAd = new AdmobInterstitialWrapper(context, adRequest.getUnitid());
    interstitialAd.setAdListener(new AdmobInterstitialListener(this, interstitialAd, adLoaderCallback));
    interstitialAd.loadAd();
  }
}

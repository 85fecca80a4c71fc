/*
 * Starts an Audience Network interstitial load for the request's unit id, attaching the listener
 * first so load results and later events reach the mediation callback.
 */
package app.ads.facebookinterstitial;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;

public class FacebookInterstitialLoader implements AdLoader {
  @Override public void load(Context context, AdRequest2 adRequest, AdLoaderCallback adLoaderCallback) {
    FacebookInterstitialWrapper interstitialAd = new FacebookInterstitialWrapper(context, adRequest.getUnitid());
    interstitialAd.setAdListener(new FacebookInterstitialListener(this, adLoaderCallback, interstitialAd));
    interstitialAd.loadAd();
  }
}

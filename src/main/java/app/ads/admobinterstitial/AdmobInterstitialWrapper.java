/*
 * Holds one AdMob InterstitialAd bound to a unit id and presents it to the mediation layer as an
 * admob interstitial offer. The loader attaches a listener and calls loadAd; initialize later
 * shows the ad.
 */
package app.ads.admobinterstitial;

import android.content.Context;

import app.ads.interstitial.AdInterstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialWrapper implements AdInterstitial {
  public InterstitialAd mInterstitialAd;

  public AdmobInterstitialWrapper(Context context, String unitId) {
    mInterstitialAd = new InterstitialAd(context);
    mInterstitialAd.setAdUnitId(unitId);
  }

  @Override
  public void initialize(Context context) {
    // Shows only a loaded ad, so a call made before the load finishes does nothing.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  public void loadAd() {
    if (null != mInterstitialAd) {
      // Sends a default request; no targeting is set on the builder.
      AdRequest.Builder builder = new AdRequest.Builder();
      mInterstitialAd.loadAd(builder.build());
    }
  }

  /**
   * The loader sets this before calling loadAd, so the listener receives the load result.
   */
  public void setAdListener(AdListener adListener) {
    mInterstitialAd.setAdListener(adListener);
  }

  @Override
  public String getPlatform() {
    return "admob";
  }

  @Override
  public String getFormat() {
    return "interstitial";
  }

  @Override
  public String getDsp() {
    return "";
  }

  @Override
  public String getOfferPackage() {
    return "";
  }

  @Override
  public String getAction() {
    return "";
  }
}

package app.ads.admobinterstitial;

import android.content.Context;

import app.ads.interstitial.AdInterstitial;
import c.c.b.d.a.a_2;
import c.c.b.d.a.c_2;
import c.c.b.d.a.f_2;

/**
 * One ad object per wrapper, given its unit ID at construction.
 */
public class AdmobInterstitialWrapper implements AdInterstitial {
  public f_2 mInterstitialAd;

  public AdmobInterstitialWrapper(Context context, String unitId) {
    mInterstitialAd = new f_2(context);
    mInterstitialAd.setAdUnitId(unitId);
  }

  @Override
  public void show(Context context) {
    // Does nothing until loading has finished. The context argument is not used.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  public void loadAd() {
    if (null != mInterstitialAd) {
      c_2.a_2 builder = new c_2.a_2();
      mInterstitialAd.a(builder.build());
    }
  }

  /**
   * Set this before loadAd() so the load result reaches the listener, as AdmobInterstitialLoader
   * does.
   */
  public void setAdListener(a_2 adListener) {
    mInterstitialAd.setAdListener(adListener);
  }

  @Override
  public String getNetwork() {
    return "admob";
  }

  @Override
  public String getFormat() {
    return "interstitial";
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public String getImageUrl() {
    return "";
  }

  @Override
  public String getAction() {
    return "";
  }
}

package app.ads.admobnative;

import ad.mediation.offer.NativeOffer;
import c.c.b.d.a.b.g_2;

/**
 * Title and action are empty strings but the image URL is null, so callers must handle both.
 */
public class AdmobNativeAdWrapper implements NativeOffer {
  public g_2 nativeAd;

  public AdmobNativeAdWrapper(g_2 nativeAd) {
    this.nativeAd = nativeAd;
  }

  @Override
  public String getNetwork() {
    return "admob";
  }

  @Override
  public String getFormat() {
    return "native";
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public String getImageUrl() {
    return null;
  }

  @Override
  public String getAction() {
    return "";
  }
}

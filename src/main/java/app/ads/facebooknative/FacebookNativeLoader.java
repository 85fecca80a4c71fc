/*
 * Creates an Audience Network NativeAd for the request's unit id, attaches a listener bound to the
 * mediation callback and starts the load; results arrive asynchronously.
 */
package app.ads.facebooknative;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdRequest2;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

public class FacebookNativeLoader implements AdLoader {
  @Override public void load(Context context, AdRequest2 adRequest, AdLoaderCallback adLoaderCallback) {
    NativeAdBase nativeAd = new NativeAd(context, adRequest.getUnitid());
    nativeAd.setAdListener(new FacebookNativeAdListener(this, adLoaderCallback));
    nativeAd.loadAd();
  }
}

package app.ads.admobnative;

import ad.mediation.loader.AdLoader;

/**
 * Passes the offer held by the task, which is null until AdmobNativeLoadCallback stores one. Every
 * relay is skipped when callback is null.
 */
public class AdmobNativeAdListener extends c.c.b.d.a.a_2 {
  public final AdmobNativeLoader.AdmobNativeLoadTask loadTask;
  public final AdLoader.AdLoaderCallback callback;
  public AdmobNativeAdListener(AdmobNativeLoader.AdmobNativeLoadTask loader, AdLoader.AdLoaderCallback cb) {
    this.loadTask = loader;
    this.callback = cb;
  }

  @Override public void Lc() {
    if (callback != null)
      callback.onOfferLoaded(AdmobNativeLoader.AdmobNativeLoadTask.getNativeAd(loadTask));
  }

  @Override public void cd() {
    if (callback != null)
      callback.onOfferFailed(AdmobNativeLoader.AdmobNativeLoadTask.getNativeAd(loadTask));

  }

  @Override public void v(int errorCode) {
    if (callback != null)
      callback.onLoadError(errorCode, "");
  }
}

/*
 * Turns the default ad's provider callbacks into updates of the manager's default AdSlot. onError
 * only clears its loading flag, while onClosed is handled as the load-success path: it also clears
 * loading and stores the provider's current offer. The provider is looked up through a shared
 * ObjectRef when the callback runs, so the reference can be filled in after this listener is
 * built.
 */
package ad.placement.manager;

import ad.mediation.provider.AdProvider;
import ad.mediation.provider.AdProvider.AdProviderCallback;
import ad.mediation.offer.Offer;
import ad.frequency.FrequencyController;
import app.interstitial.util.Logger;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DefaultAdListener implements AdProviderCallback {
    /**
     * The element is cast to AdProvider in onClosed, so it must hold one by the time that callback
     * arrives.
     */
    private final ObjectRef loaderRef;

    public DefaultAdListener(final ObjectRef loaderRef) {
        this.loaderRef = loaderRef;
    }

    @Override
    public void onLoaded(Offer offer, boolean flag) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.INSTANCE.log("loadDefaultAd ---- onLoadError DefaultAd errorCode:" + errorCode + ", errorMsg:" + errorMsg, null);
        // On error the slot's loadedAd stays as it was; only the loading flag changes.
        InterstitialAdManager.defaultAdBeanOf(InterstitialAdManager.INSTANCE).setLoading(false);
    }

    @Override
    public void onOfferReady(Offer offer) {
        // Each offer-ready callback counts one click with the frequency controller.
        FrequencyController.INSTANCE.recordClick();
    }

    @Override
    public void onClosed() {
        Logger.INSTANCE.log("loadDefaultAd ---- onLoadSuccess DefaultAd", null);
        InterstitialAdManager.defaultAdBeanOf(InterstitialAdManager.INSTANCE).setLoading(false);
        // The offer is read from the provider at this moment, after loading has already been set
        // to false.
        InterstitialAdManager.defaultAdBeanOf(InterstitialAdManager.INSTANCE).setLoadedAd(
                ((AdProvider) this.loaderRef.element).getOffer());
    }
}

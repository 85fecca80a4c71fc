/*
 * Handles the provider callbacks for one prepare load of one ad id. It updates that id's AdSlot,
 * records the id's status with InterstitialAdManager and sends a prepare event through
 * InterstitialReporter. On error the slot is emptied, the id is marked "prepare_nofill" and a
 * "fail" event is sent. onClosed serves as the success path: it sends a "suc" event, stores the
 * slot's own provider offer and clears the id's fail status.
 */
package ad.placement.manager;

import ad.mediation.provider.AdProvider;
import ad.mediation.provider.AdProvider.AdProviderCallback;
import ad.mediation.offer.Offer;
import ad.frequency.FrequencyController;
import app.interstitial.report.InterstitialReporter;
import app.interstitial.state.AdSlot;
import app.interstitial.util.Logger;

public final class PrepareLoadListener implements AdProviderCallback {
    /**
     * The id is used for log text, for the status calls to the manager and as the "from" value in
     * reports.
     */
    private final String adId;
    private final AdSlot slot;

    public PrepareLoadListener(final String adId, final AdSlot slot) {
        this.adId = adId;
        this.slot = slot;
    }

    @Override
    public void onLoaded(Offer offer, boolean flag) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.INSTANCE.log("prepare ---- onLoadError: " + this.adId + " errorCode:" + errorCode + ", errorMsg:" + errorMsg, null);
        this.slot.setLoading(false);
        // Clearing the offer leaves the slot empty after a failed load, even if an earlier load
        // had filled it.
        this.slot.setLoadedAd(null);
        InterstitialAdManager.INSTANCE.setPrepareStatus(this.adId, "prepare_nofill");
        InterstitialReporter reporter = InterstitialReporter.INSTANCE;
        // The six params form three pairs: result=fail, from=adId and status=load_fail.
        reporter.reportEvent(reporter.getPrepareEventCode(), InterstitialReporter.INSTANCE.getResult(), "fail",
                InterstitialReporter.INSTANCE.getFromKey(), this.adId, InterstitialReporter.INSTANCE.getStatus(), "load_fail");
    }

    @Override
    public void onOfferReady(Offer offer) {
        FrequencyController.INSTANCE.recordClick();
    }

    @Override
    public void onClosed() {
        Logger.INSTANCE.log("prepare ---- onLoadSuccess: " + this.adId, null);
        InterstitialReporter reporter = InterstitialReporter.INSTANCE;
        // Four params give result=suc and from=adId; no status pair is sent on success.
        reporter.reportEvent(reporter.getPrepareEventCode(), InterstitialReporter.INSTANCE.getResult(), "suc",
                InterstitialReporter.INSTANCE.getFromKey(), this.adId);
        this.slot.setLoading(false);
        AdSlot adSlot = this.slot;
        // The offer comes from the loader stored in the slot, so setAdLoader must have run before
        // this callback, or the getOffer call has no object to run on.
        AdProvider adLoader = adSlot.getAdLoader();
        adSlot.setLoadedAd(adLoader.getOffer());
        InterstitialAdManager.INSTANCE.clearFailStatus(this.adId);
    }
}

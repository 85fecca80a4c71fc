/*
 * Receives one platform loader's callbacks for one AdRequest and writes the outcome back into the
 * owning PlacementLoader's public fields. A filled batch stores the offers, clears loading and
 * resets retryCount. An error advances retryCount and then either retries with the next request in
 * the placement's list or reports the whole placement as unfilled. Per-offer events are reported
 * as actions, and two of them are also passed to the placement's listener.
 */
package app.ads.mediator.loader;

import com.zalrito.feature.ad.mediator.entity.AdRequest;

import java.util.List;

import ad.mediation.loader.AdLoader;
import ad.mediation.offer.Offer;
import ad.mediation.report.MediationReport;

public class LoaderRequestListener implements AdLoader.AdLoaderCallback {

    public final PlacementLoader placementLoader;
    public final AdRequest adRequest;

    public LoaderRequestListener(PlacementLoader loader, AdRequest request){
        this.placementLoader = loader;
        this.adRequest = request;
    }

    @Override
    public void onOffersLoaded(List<Offer> ads) {
        //上报请求结束
        if(placementLoader.requestStartTime > 0) {
            MediationReport.reportPull("mediator",
                    placementLoader.placement.getFormat(), "suc", placementLoader.placement.getId(),
                    adRequest.getUnitid(), ads == null ? 0 : ads.size(), 0,
                    System.currentTimeMillis() - placementLoader.sessionStartTime, placementLoader.version);
            MediationReport.reportPull(adRequest.getPlatform(),
                    placementLoader.placement.getFormat(), "suc", placementLoader.placement.getId(),
                    adRequest.getUnitid(), ads == null ? 0 : ads.size(), 0,
                    System.currentTimeMillis() - placementLoader.requestStartTime, placementLoader.version);
        }
        placementLoader.loading = false;
        // Stored as given; PlacementLoader.getOffer calls remove(0) on this list, so the list
        // passed in must support removal.
        placementLoader.loadedAds = ads;
        // Resetting to 0 makes the next load() start again from the first request in sorted order.
        placementLoader.retryCount = 0;
        // A filled batch reaches the placement's listener through onClosed, not onLoaded.
        if(placementLoader.listener != null) {
            placementLoader.listener.onClosed();
        }
    }

    @Override
    public void onOfferLoaded(Offer offer) {
        // A null offer is dropped without any report.
        if(offer == null){
            return;
        }
        // Reported as "imp"; the AdMob loader calls this when the video opens, and the Facebook
        // loader when an impression is logged.
        MediationReport.reportAction("imp",
                placementLoader.placement.getId(), adRequest.getUnitid(), offer, placementLoader.version);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        //上报请求失败
        if(placementLoader.requestStartTime > 0) {
            MediationReport.reportPull(adRequest.getPlatform(),
                    placementLoader.placement.getFormat(), "fail", placementLoader.placement.getId(),
                    adRequest.getUnitid(), 0, errorCode,
                    System.currentTimeMillis() - placementLoader.requestStartTime, placementLoader.version);
        }
        placementLoader.loading = false;
        // Example: with three requests and retryCount 0, a failure moves to index 1. After the
        // third failure retryCount is 3, getCurrentRequest returns null, and error 3 is reported.
        placementLoader.retryCount++;
        if(placementLoader.getCurrentRequest() == null){
            placementLoader.reportFailure(3, "no ad filled");
        }else {
            placementLoader.tryLoadNext();
        }
    }

    @Override
    public void onAdLoaded(Offer offer, boolean video) {
        if(offer == null){
            return;
        }
        // Reported as "close". The listener's video flag is true when the platform loaders signal
        // a reward or completion, and false when they signal a close.
        MediationReport.reportAction("close", placementLoader.placement.getId(),
                adRequest.getUnitid(), offer, placementLoader.version);
        if(placementLoader.listener != null) {
            placementLoader.listener.onLoaded(offer, video);
        }
    }

    @Override
    public void onOfferFailed(Offer offer) {
        if(offer == null){
            return;
        }
        // The listener is notified before the "click" action is reported.
        if(placementLoader.listener != null) {
            placementLoader.listener.onOfferReady(offer);
        }
        MediationReport.reportAction("click", placementLoader.placement.getId(),
                adRequest.getUnitid(), offer, placementLoader.version);
    }
}

/*
 * Serves one placement as an AdProvider by trying its sorted ad requests one at a time. load
 * records the callback and the session start, then calls tryLoadNext. prepareLoader takes the
 * request at index retryCount and asks the AdLoaderFactory for a platform loader. startLoading
 * runs that loader with a LoaderRequestListener, which writes loading, loadedAds and retryCount
 * back here. A missing loader or a failed request advances retryCount, and running past the end
 * reports error 3. Filled offers are handed out one per getOffer call.
 */
package app.ads.mediator.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.feature.ad.mediator.entity.AdPlacement;
import com.zalrito.feature.ad.mediator.entity.AdRequest;

import java.util.List;

import ad.mediation.provider.AdProvider;
import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdLoaderFactory;
import ad.mediation.loader.AdRequest2;
import ad.mediation.offer.Offer;
import ad.mediation.report.MediationReport;

public class PlacementLoader implements AdProvider {

    public Context context;
    public AdLoaderFactory providerRouter;
    public AdPlacement placement;
    public String version;

    /**
     * Index into placement.getAdRequests() of the request being tried; reset to 0 on a filled
     * batch or on final failure.
     */
    public int retryCount = 0;
    /**
     * Set in startLoading and cleared by the listener; while it is true, load() only swaps the
     * callback.
     */
    public volatile boolean loading = false;

    public AdProviderCallback listener;

    public AdLoader loader;
    public volatile List<Offer> loadedAds;

    public long sessionStartTime;
    public long requestStartTime;

    public PlacementLoader(final Context context, final AdPlacement placement,
                           final AdLoaderFactory loaderFactory, String version){
        this.context = context;
        this.placement = placement;
        this.providerRouter = loaderFactory;
        this.version = version;
    }

    @Override
    public synchronized Offer getOffer(){
        // Returns null when nothing is loaded; otherwise removes and returns the front offer, so
        // each offer is handed out once.
        if(loadedAds == null || loadedAds.isEmpty()){
            return null;
        }
        Offer result = loadedAds.get(0);
        loadedAds.remove(0);
        return result;
    }

    @Override
    public synchronized void load(AdProviderCallback callback) {
        // The callback is replaced even while a load is in flight, so the latest caller receives
        // the result.
        listener = callback;
        if(loading){
            return;
        }
        MediationReport.reportPull("mediator", placement.getFormat(), "start", placement.getId(), "",
                0, 0, 0, version);
        sessionStartTime = System.currentTimeMillis();
        tryLoadNext();
    }

    public final boolean prepareLoader() {
        // A missing format is reported straight to the listener without the session failure
        // report.
        if(TextUtils.isEmpty(placement.getFormat())){
            if(listener != null) {
                listener.onError(5, "format is null");
            }
            return false;
        }
        AdRequest adRequest = getCurrentRequest();
        // An empty unit id is treated like running out of requests and ends the whole session.
        if(adRequest == null || TextUtils.isEmpty(adRequest.getUnitid())){
            reportFailure(3, "no ad filled");
            return false;
        }
        // The factory may return null; PlatformAdRouter does so for any platform other than
        // facebook or admob.
        loader = providerRouter.createLoader(adRequest.getPlatform(), placement.getFormat());
        if(loader == null){
            MediationReport.reportPull(adRequest.getPlatform(), placement.getFormat(), "fail", placement.getId(),
                    adRequest.getUnitid(), 0, 7, 0, version);
            // Skips to the next request by recursion; returning false stops the outer tryLoadNext
            // from calling startLoading a second time.
            retryCount++;
            tryLoadNext();
            return false;
        }
        // Returns false when a load is in flight, so tryLoadNext does not start a second one.
        if(loading){
            return false;
        }else{
            return true;
        }
    }

    public final void reportFailure(int errorCode, String errorMsg) {
        // retryCount is reset so the next load() starts from the first request.
        retryCount = 0;
        if(sessionStartTime > 0){
            MediationReport.reportPull("mediator",
                    placement.getFormat(), "fail", placement.getId(),
                    placement.getId(), 0, errorCode,
                    System.currentTimeMillis() - sessionStartTime, version);
            // Zeroed so a later failure in the same session is not reported again.
            sessionStartTime = 0;
        }
        if(listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    public final AdRequest getCurrentRequest() {
        // Example: with two requests and retryCount 2, the size check fails and null is returned.
        if((placement != null) && (placement.getAdRequests().size() > retryCount)){
            return placement.getAdRequests().get(retryCount);
        }
        return null;
    }

    public final void tryLoadNext(){
        if(!prepareLoader()){
            return;
        }
        startLoading();
    }

    public final void startLoading() {
        AdRequest adRequest = getCurrentRequest();
        // Set before loader.load so that a callback arriving synchronously can clear it
        // afterwards.
        loading = true;
        AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder();
        builder.setCount(adRequest.getCount());
        builder.setUnitid(adRequest.getUnitid());
        // The request's ext is passed as the placement and the placement id as the extra.
        builder.setPlacement(adRequest.getExt());
        builder.setExtra(placement.getId());
        MediationReport.reportPull(adRequest.getPlatform(), placement.getFormat(), "start", placement.getId(),
                adRequest.getUnitid(), 0, 0, 0, version);
        requestStartTime = System.currentTimeMillis();
        loader.load(context, builder.build(), new LoaderRequestListener(this, adRequest));
    }
}

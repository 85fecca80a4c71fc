/*
 * Holds the mediation placement configuration and, as the ProviderFactory, builds a
 * PlacementLoader for each placement id. init stores the config, opens the preferences and calls
 * loadConfig. loadConfig parses the cached JSON, falling back to a bundled asset, and then always
 * starts a network fetch. PlacementResponseCallback replaces placementList on success and saves it
 * back through saveConfig. Each placement's requests are sorted after every parse so loaders try
 * them in order. init must run before createProvider, which returns null while no config is set.
 */
package app.ads.mediator.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrito.feature.ad.mediator.entity.AdPlacement;
import com.zalrito.feature.ad.mediator.entity.PlacementListEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.mediation.provider.AdProvider;
import ad.mediation.provider.ErrorInfo;
import ad.mediation.provider.MediationConfig;
import ad.mediation.provider.ProviderFactory;
import ad.mediation.report.AssetReader;
import ad.mediation.report.MediationReport;
import app.config3.ApiUrls;
import app.net.request.NemoRequestFactory;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.base.json.JsonUtils;
import app.base.prefs.SharedPrefsFactory;

public class PlacementConfigManager implements ProviderFactory {

    /**
     * Test and release endpoints; fetchConfig uses one of these only when the config supplies no
     * URL of its own.
     */
    public final String testUrl = "https://api.test.clipshare.example/api/adserver/mediation/get/";
    public final String releaseUrl = "https://api.apk.clipshare.example/api/adserver/mediation/get/";
    public final String prefsName = "ad_sp";
    public final String configKey = "ad_config_key";
    public final String defaultConfigKey = "ad_mediation_default_config";

    public final int cacheVersion = 1;

    /**
     * Null until the cache, the asset or a fetch supplies a list; PlacementResponseCallback
     * replaces it wholesale on success.
     */
    public MediationConfig mediatorConfig;
    public PlacementListEntity placementList;
    public SharedPreferences prefs;

    public PlacementConfigManager(){}

    @Override
    public void init(MediationConfig config) {
        mediatorConfig = config;
        Context context = ServiceLocator.getService(AppContextProvider.class).getApplicationContext();
        prefs = SharedPrefsFactory.getPreferences(context, prefsName);
        loadConfig(context);
    }

    public final void loadConfig(Context context) {
        // The asset is read on every call, even when a cached value exists, because Java evaluates
        // the default argument before getString runs.
        String cache = prefs.getString(configKey, getDefaultConfig(context));
        if(!TextUtils.isEmpty(cache)){
            placementList = JsonUtils.fromJson(cache, PlacementListEntity.class);
            // Sorting uses the AdRequest natural order, and PlacementLoader.retryCount walks the
            // sorted list by index.
            sortAdRequests(placementList);
        }
        // The fetch runs even after a cache hit, so the cached list serves callers until the
        // response arrives.
        fetchConfig(mediatorConfig.isDebug());
    }

    public final String getDefaultConfig(Context context){
        return AssetReader.readAsset(context, defaultConfigKey);
    }

    public final void sortAdRequests(PlacementListEntity entity) {
        if(entity != null && entity.getAdPlacements() != null && !entity.getAdPlacements().isEmpty()){
            List<AdPlacement> list = entity.getAdPlacements();
            for(int index = 0; index < list.size(); index++){
                AdPlacement placement = list.get(index);
                if(placement != null){
                    // Each non-null placement must carry a non-null request list, because
                    // Collections.sort throws on null.
                    Collections.sort(placement.getAdRequests());
                }
            }
        }
    }

    @Override
    public synchronized AdProvider createProvider(Context context, String placementId) {
        // A null context, empty id or missing config yields null rather than an exception.
        if(context == null || TextUtils.isEmpty(placementId) || (mediatorConfig == null)){
            return null;
        }
        AdPlacement adPlacement = findPlacement(placementId);
        if(adPlacement == null){
            return null;
        }else{
            // The loader gets a clone of the placement entry plus the list's version code, which
            // it attaches to every report.
            return new PlacementLoader(context, adPlacement.clone(), mediatorConfig.getLoaderFactory(), placementList.getVersioncode());
        }
    }

    public final AdPlacement findPlacement(String placementId) {
        if(placementList == null || placementList.getAdPlacements() == null || placementList.getAdPlacements().isEmpty()){
            return null;
        }
        for(int index = 0; index < placementList.getAdPlacements().size(); index++) {
            AdPlacement placement = placementList.getAdPlacements().get(index);
            // The first entry with a matching id wins; later duplicates are never reached.
            if (placement != null && !TextUtils.isEmpty(placement.getId()) && placement.getId().equals(placementId)) {
                return placement;
            }
        }
        return null;
    }

    public final void fetchConfig(boolean debug) {
        String url;
        // A non-empty value from getPlacementId takes precedence as the URL. Otherwise the debug
        // flag chooses the test endpoint, and the release endpoint is the default.
        if(mediatorConfig != null && !TextUtils.isEmpty(mediatorConfig.getPlacementId())){
            url = mediatorConfig.getPlacementId();
        }else if(debug){
            url = testUrl;
        }else{
            url = releaseUrl;
        }
        if(placementList != null){
            // "start" is reported only when a list already exists, since the version code comes
            // from it.
            MediationReport.reportUpdateConfig("start", placementList.getVersioncode(), 0);
        }
        // Sends an empty form map; the response is handled by PlacementResponseCallback bound to
        // this manager.
        new NemoRequestFactory(ApiUrls.onServer("https://api.test.clipshare.example/")).create(PlacementApi.class)
                .fetchPlacements(ApiUrls.onServer(url), new HashMap<>())
                .enqueue(new PlacementResponseCallback(this));
    }

    public final void reportError(ErrorInfo info){
        // Failures are reported only when a current list exists to supply the version code.
        if(info != null && placementList != null) {
            MediationReport.reportUpdateConfig("fail", placementList.getVersioncode(), info.getErrorCode());
        }
    }

    public final void saveConfig(PlacementListEntity config){
        if(config == null){
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(configKey, JsonUtils.toJson(config));
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
}

/*
 * Handles the response to the placement fetch started by PlacementConfigManager.fetchConfig. A
 * response counts as success only when HTTP succeeds, the body is present, its status is 1 and its
 * data is non-null. On success the data replaces the manager's placementList, its requests are
 * sorted, "suc" is reported with the new version code, and the list is written to the preferences
 * cache. Any other response reports error 4 and a transport failure reports error 2, both through
 * reportError, and in both cases the current list stays in place.
 */
package app.ads.mediator.loader;

import com.zalrito.feature.ad.mediator.entity.PlacementListEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import ad.mediation.provider.ErrorInfo;
import ad.mediation.report.MediationReport;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class PlacementResponseCallback implements Callback<BaseRequestEntity<PlacementListEntity>>{

    public final PlacementConfigManager placementConfigManager;

    public PlacementResponseCallback(PlacementConfigManager manager){
        this.placementConfigManager = manager;
    }

    @Override
    public void onResponse(Call<BaseRequestEntity<PlacementListEntity>> call, Response<BaseRequestEntity<PlacementListEntity>> response) {
        if (response.isSuccessful() && (response.body() != null)) {
            if (response.body().getStatus() == 1 && response.body().getData() != null) {
                // 请求成功
                placementConfigManager.placementList = response.body().getData();
                placementConfigManager.sortAdRequests(placementConfigManager.placementList);
                MediationReport.reportUpdateConfig("suc", placementConfigManager.placementList.getVersioncode(), 0);
                placementConfigManager.saveConfig(placementConfigManager.placementList);
            } else {
                // 请求失败
                placementConfigManager.reportError(new ErrorInfo(4, "response error"));
            }
        }else{
            placementConfigManager.reportError(new ErrorInfo(4, "response error"));
        }
    }

    @Override
    public void onFailure(Call<BaseRequestEntity<PlacementListEntity>> call, Throwable t) {
        placementConfigManager.reportError(new ErrorInfo(2, "network error"));
    }
}

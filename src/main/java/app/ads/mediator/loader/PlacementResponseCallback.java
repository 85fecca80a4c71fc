package app.ads.mediator.loader;

import com.ixnobex.feature.ad.mediator.entity.PlacementListEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import ad.mediation.provider.ErrorInfo;
import ad.mediation.report.MediationReport;

import m.I;
import m.b_2;
import m.d_2;

/**
 * Handles the config fetch result. Each placement's requests are sorted before saving, because
 * PlacementLoader walks them by index.
 */
public class PlacementResponseCallback implements d_2<BaseRequestEntity<PlacementListEntity>>{

    public final PlacementConfigManager placementConfigManager;

    public PlacementResponseCallback(PlacementConfigManager manager){
        this.placementConfigManager = manager;
    }

    @Override
    public void a(b_2<BaseRequestEntity<PlacementListEntity>> call, I<BaseRequestEntity<PlacementListEntity>> response) {
        // A non-success response, a missing body, a status other than 1, or missing data all give
        // code 4. In every failure case the previous placementList is kept.
        if (response.vha() && (response.tk() != null)) {
            if (response.tk().getStatus() == 1 && response.tk().getData() != null) {
                // 请求成功
                placementConfigManager.placementList = response.tk().getData();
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
    public void a(b_2<BaseRequestEntity<PlacementListEntity>> call, Throwable t) {
        // Transport failures are reported with code 2, separate from code 4 for bad responses.
        placementConfigManager.reportError(new ErrorInfo(2, "network error"));
    }
}

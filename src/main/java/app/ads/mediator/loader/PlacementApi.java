package app.ads.mediator.loader;

import com.ixnobex.feature.ad.mediator.entity.PlacementListEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import java.util.Map;

import m.b_2;
import m.b.c_2;
import m.b.d_2;
import m.b.l_2;
import m.b.u;

/**
 * A single call returns the placement list. The URL is given per call, and PlacementConfigManager
 * passes an empty parameter map.
 */
public interface PlacementApi {

    @d_2
    @l_2
    b_2<BaseRequestEntity<PlacementListEntity>> fetchPlacements(@u String url, @c_2 Map<String, String> queryParams);

}

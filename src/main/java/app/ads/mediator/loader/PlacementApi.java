/*
 * Retrofit interface that POSTs a form-encoded body to a full URL given at call time and returns
 * the wrapped placement list; the caller supplies the form fields.
 */
package app.ads.mediator.loader;

import com.zalrito.feature.ad.mediator.entity.PlacementListEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PlacementApi {

    @FormUrlEncoded
    @POST
    Call<BaseRequestEntity<PlacementListEntity>> fetchPlacements(@Url String url, @FieldMap Map<String, String> queryParams);

}

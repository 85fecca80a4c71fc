/*
 * Request for the did step: create builds it with type 50000 and no caller params through
 * RequestFactory, and a non-null response type given here overrides TypedRequest's inherited type
 * resolution.
 */
package app.activation.request;

import app.net.http.BaseRequest;
import app.net.http.HttpRequest2;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import java.lang.reflect.Type;

public class DidRequest extends TypedRequest<BaseRequestEntity<DidEntity>> {

    public static DidRequest create(HttpRequest2.ResponseListener<BaseRequestEntity<DidEntity>> listener, Type responseType) {
        return new DidRequest(RequestFactory.createRequest(50000, null, listener), responseType);
    }

    public DidRequest(BaseRequest.Builder<BaseRequestEntity<DidEntity>> builder, Type responseType) {
        super(builder, responseType);
    }
}

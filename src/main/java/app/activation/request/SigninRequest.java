/*
 * Request for the signin step: create builds it with type 50002 and no caller params through
 * RequestFactory, and a non-null response type given here overrides TypedRequest's inherited type
 * resolution.
 */
package app.activation.request;

import app.net.http.BaseRequest;
import app.net.http.HttpRequest2;

import com.zalrito.feature.activation.publish.entity.SigninEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

import java.lang.reflect.Type;

public class SigninRequest extends TypedRequest<BaseRequestEntity<SigninEntity>> {

    public static SigninRequest create(HttpRequest2.ResponseListener<BaseRequestEntity<SigninEntity>> listener, Type responseType) {
        return new SigninRequest(RequestFactory.createRequest(50002, null, listener), responseType);
    }

    public SigninRequest(BaseRequest.Builder<BaseRequestEntity<SigninEntity>> builder, Type responseType) {
        super(builder, responseType);
    }
}

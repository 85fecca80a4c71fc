/*
 * Success-or-error callback like DidCallback, but its entity type must extend SigninEntity.
 */
package app.activation.params.model;

import com.zalrito.feature.activation.publish.entity.SigninEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public interface SigninCallback<T extends SigninEntity> extends Callback<BaseRequestEntity<T>> {
    void onSuccess(T activation);
    void onError(Exception exception);
}

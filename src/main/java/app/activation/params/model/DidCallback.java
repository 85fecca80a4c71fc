/*
 * Receives either the parsed entity on success or an exception; T must extend DidEntity.
 */
package app.activation.params.model;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public interface DidCallback<T extends DidEntity> extends Callback<BaseRequestEntity<T>> {
    void onSuccess(T activation);
    void onError(Exception exception);
}

/*
 * Same success-or-error shape as DidCallback, also bound to DidEntity rather than a separate
 * entity type.
 */
package app.activation.params.model;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public interface InstallCallback<T extends DidEntity> extends Callback<BaseRequestEntity<T>>  {
    void onSuccess(T activation);
    void onError(Exception exception);
}

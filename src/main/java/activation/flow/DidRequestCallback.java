/*
 * Handles the DID request response. On success it stores the DID entity, then schedules install
 * and sends signin. Every outcome is reported to the DidCallback from ActivationParams when both
 * config and callback exist.
 */
package activation.flow;

import app.activation.params.model.DidCallback;
import app.net.http.HttpRequest2;

import activation.support.ActivationDataReader;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.zalrito.feature.activation.request.ActivationException;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public class DidRequestCallback implements HttpRequest2.ResponseListener<BaseRequestEntity<DidEntity>> {
    public final ActivationManager manager;

    public DidRequestCallback(ActivationManager manager) {
        this.manager = manager;
    }
    @Override
    public void onResponseSuccess(BaseRequestEntity<DidEntity> entity, Object tag, boolean fromCache) {
        // Success needs a non-null entity, its success flag and data; anything short of that is
        // reported as an error.
        if (entity != null && entity.isSuccess() && entity.getData() != null) {
            ActivationDataReader.getInstance().setDidEntity(entity.getData());

            // The DID is stored before this because invokeInstall returns early while isDidMissing
            // is true.
            ActivationManager.waitInvokeInstall(manager);
            ActivationManager.invokeSignin(manager);

            // State is already updated by now, so a missing config only skips the report.
            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            DidCallback callback = ActivationManager.getConfig(manager).getDidCallback();
            if (callback != null) {
                callback.onSuccess(entity.getData());
            }
        } else {
            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            DidCallback callback = ActivationManager.getConfig(manager).getDidCallback();
            if (callback != null) {
                // A null entity is reported as status -1 with the message "unknown".
                int status = entity == null ? -1 : entity.getStatus();
                String msg = entity == null ? "unknown" : entity.getMsg();
                callback.onError(new ActivationException(status, msg));
            }
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object tag) {
        // A transport failure passes the exception through unchanged, stores nothing and starts no
        // retry.
        if (ActivationManager.getConfig(manager) == null) {
            return;
        }
        DidCallback callback = ActivationManager.getConfig(manager).getDidCallback();
        if (callback != null) {
            callback.onError(e);
        }
    }
}

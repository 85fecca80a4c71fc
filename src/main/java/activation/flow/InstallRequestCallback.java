/*
 * Handles the install request response. It clears the manager's installing flag before anything
 * else, records the install flag and the returned DID entity on success, and reports success or
 * error to the InstallCallback from ActivationParams when present.
 */
package activation.flow;

import app.activation.params.model.InstallCallback;
import app.net.http.HttpRequest2;

import activation.support.ActivationDataReader;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.zalrito.feature.activation.request.ActivationException;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public class InstallRequestCallback implements HttpRequest2.ResponseListener<BaseRequestEntity<DidEntity>> {
    public final ActivationManager manager;

    public InstallRequestCallback(ActivationManager manager) {
        this.manager = manager;
    }
    @Override
    public void onResponseSuccess(BaseRequestEntity<DidEntity> entity, Object tag, boolean fromCache) {
        // Cleared first, so another install can be sent even when a later step returns early.
        ActivationManager.setInstalling(manager, false);
        if (entity != null && entity.isSuccess() && entity.getData() != null) {
            // With the flag set, a later startRequest schedules no delayed install unless the
            // version changed.
            ActivationDataReader.getInstance().setInstallFlag(true);
            ActivationDataReader.getInstance().setDidEntity(entity.getData());

            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            InstallCallback callback = ActivationManager.getConfig(manager).getInstallCallback();
            if (callback != null) {
                callback.onSuccess(entity.getData());
            }
        } else {
            // A response lacking success or data leaves the install flag as it was, unlike a
            // transport failure.
            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            InstallCallback callback = ActivationManager.getConfig(manager).getInstallCallback();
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
        ActivationManager.setInstalling(manager, false);
        // Clearing the flag makes shouldWaitForInstall true, so the next startRequest schedules a
        // delayed install again.
        ActivationDataReader.getInstance().setInstallFlag(false);
        if (ActivationManager.getConfig(manager) == null) {
            return;
        }
        InstallCallback callback = ActivationManager.getConfig(manager).getInstallCallback();
        if (callback != null) {
            callback.onError(e);
        }
    }
}

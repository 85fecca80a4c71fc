/*
 * Handles the signin response. Any response carrying data disables further signin, stores the data
 * through setDidEntity together with its IP country, and may ask for a reinstall. The
 * SigninCallback from ActivationParams then receives the data or an error.
 */
package activation.flow;

import app.activation.params.model.SigninCallback;
import app.net.http.HttpRequest2;

import activation.support.ActivationDataReader;

import com.zalrito.feature.activation.publish.entity.SigninEntity;
import com.zalrito.feature.activation.request.ActivationException;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public class SigninRequestCallback implements HttpRequest2.ResponseListener<BaseRequestEntity<SigninEntity>> {
    public final ActivationManager manager;

    public SigninRequestCallback(ActivationManager manager) {
        this.manager = manager;
    }
    @Override
    public void onResponseSuccess(BaseRequestEntity<SigninEntity> entity, Object tag, boolean fromCache) {
        // Unlike the DID and install callbacks, isSuccess is not checked here; data alone counts
        // as success.
        if (entity != null && entity.getData() != null) {
            // Only this path clears signinAllowed, so errors and failures leave signin open for a
            // later startRequest.
            ActivationManager.setSigninAllowed(manager, false);
            ActivationDataReader.getInstance().setDidEntity(entity.getData());
            ActivationDataReader.getInstance().setIpCountry(entity.getData().getIpcountry());
            // A reinstall value of 1 asks for another install; reInstall still applies its
            // 5-attempt and pending-timer limits.
            if (1 == entity.getData().getReinstall()) {
                ActivationManager.reInstall(manager);
            }
            // The null check comes after the state updates, so the stored data is kept even
            // without params.
            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            SigninCallback callback = ActivationManager.getConfig(manager).getSigninCallback();
            if (callback != null) {
                callback.onSuccess(entity.getData());
            }
        } else {
            if (ActivationManager.getConfig(manager) == null) {
                return;
            }
            SigninCallback callback = ActivationManager.getConfig(manager).getSigninCallback();
            if (callback != null) {
                int status = entity == null ? -1 : entity.getStatus();
                String msg = entity == null ? "unknown" : entity.getMsg();
                callback.onError(new ActivationException(status, msg));
            }
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object tag) {
        // A failure only reports the exception; no manager or stored state changes.
        if (ActivationManager.getConfig(manager) == null) {
            return;
        }
        SigninCallback callback = ActivationManager.getConfig(manager).getSigninCallback();
        if (callback != null) {
            callback.onError(e);
        }
    }
}

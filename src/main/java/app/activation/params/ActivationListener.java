/*
 * Callback hooks an activation run reports to: start, parameters ready, finish.
 */
package app.activation.params;

import app.activation.params.model.ActivationParams;

public interface ActivationListener {
    void onStart();
    void onParamsReady(ActivationParams activationParams);
    void onFinish();
}

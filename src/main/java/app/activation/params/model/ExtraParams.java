/*
 * Per-request extra string maps that CommonParams merges into did, install and signin parameters.
 */
package app.activation.params.model;

import java.util.Map;

public interface ExtraParams {
    Map<String, String> getDidParams();
    Map<String, String> getInstallParams();
    Map<String, String> getSigninParams();
}

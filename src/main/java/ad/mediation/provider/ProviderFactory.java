/*
 * Receives a MediationConfig through init and creates an AdProvider for a context and platform
 * name.
 */
package ad.mediation.provider;

import android.content.Context;

public interface ProviderFactory {
    void init(MediationConfig config);
    AdProvider createProvider(Context context, String platform);
}

package app.ads.mediation;

import app.ads.sdk.mediation.NetworkExtras;

/**
 * Deprecated network extras type; see {@link NetworkExtras}.
 */
@Deprecated
public interface AdNetworkExtras extends NetworkExtras {
}

/*
 * Feature switches and a key that decide which install-attribution sources the reader consults.
 */
package app.install.config;

public interface FeatureConfig {

    boolean isGpInstallReferrerEnabled();

    boolean isIspEnabled();

    String getAppsFlyerKey();

    boolean isV1Enabled();

    boolean isGpReferrerEnabled();
}

/*
 * Supplies device and app identifiers, versions, channel and locale, plus first-open and install
 * times as long values.
 */
package app.activation.params.model;

public interface DeviceInfo {
    String getAppName();
    String getPackageName();
    String getVersionName();
    String getModel();
    String getBrand();
    String getDeviceId();
    String getOsVersion();
    String getImei();
    String getMac();
    String getChannel();
    String getLocale();
    long getFirstOpenTime();
    long getInstallTime();
}

package app.core.api;

/**
 * The device identity and install channel kept by activation, read by the stats and network
 * layers.
 */
public interface ActivationSource {

    String getAndroidId();

    String getSoftwareId();

    String getChannel();

    String getSubChannel();

    String getDid();

    String getAbslot();

    String getGaid();

    default String getAid() {
        return getAndroidId();
    }

    default String getSid() {
        return getSoftwareId();
    }

    default String getSub() {
        return getSubChannel();
    }
}

package app.activation.ids;

import java.util.UUID;

/**
 * Ids this app makes for itself.
 */
public final class DeviceIds {

    private DeviceIds() {
    }

    /**
     * A new random software id (32 hex digits); the caller stores it, so it is made once per
     * install.
     */
    public static String createSoftwareId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

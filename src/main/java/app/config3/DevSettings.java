package app.config3;

import app.net.request.NetConfigProvider;
import app.service.ServiceLocator;
import app.ui.event.Event;
import app.util2.PreferenceUtils;

/**
 * Developer mode, network type and flavor checks.
 */
public final class DevSettings {

    public static final DevSettings INSTANCE = new DevSettings();

    /**
     * Checks if auto screen switching is enabled.
     */
    public static boolean isAutoSwitchScreen() {
        // Defaults to true when the preference was never written.
        Boolean enabled = PreferenceUtils.getBoolean("auto_switch_screen", true);
        return enabled;
    }

    /**
     * Gets current network configuration code.
     */
    public static int getNetworkType() {
        // Casts without a null check, so it throws if no NetConfigProvider is returned.
        Object service = ServiceLocator.getService(NetConfigProvider.class);
        return ((NetConfigProvider) service).getConfigCode();
    }

    /**
     * Checks if dev mode is enabled.
     */
    public static boolean isDevMode() {
        // Defaults to false until enterDevMode stores true.
        Boolean enabled = PreferenceUtils.getBoolean("dev_mode", false);
        return enabled;
    }
    
    /**
     * Enables dev mode and posts an enter_dev_mode event.
     */
    public static void enterDevMode() {
        // The flag is persisted before the event is posted, so listeners calling isDevMode already
        // see true.
        PreferenceUtils.putBoolean("dev_mode", true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event("enter_dev_mode"));
    }

    /**
     * Checks that the current flavor is not one of the Playit flavors.
     */
    public static boolean isPlayitChannel() {
        // Tested against the fixed string "vidplayer" rather than a runtime value, so every call
        // gives the same result.
        return !kotlin.collections.ArraysKt.contains(new String[]{"playitGp", "playitVid"}, "vidplayer");
    }

    /**
     * Checks if current channel is Vidplayer.
     */
    public static boolean isVidplayerChannel() {
        // Compares two equal literals, so it always returns true.
        return "vidplayer".equals("vidplayer");
    }

    /**
     * Checks if the current channel starts on the light skin (the Vidplayer flavor does).
     */
    public static boolean isLightSkinChannel() {
        return isVidplayerChannel();
    }

    /**
     * Each of these checks looks up the service again and compares the config code to one value.
     */
    public boolean isNetworkTypeZero() {
        Object service = ServiceLocator.getService(NetConfigProvider.class);
        return ((NetConfigProvider) service).getConfigCode() == 0;
    }

    public boolean isNetworkTypeOne() {
        Object service = ServiceLocator.getService(NetConfigProvider.class);
        return ((NetConfigProvider) service).getConfigCode() == 1;
    }

    public boolean isNetworkTypeTwo() {
        Object service = ServiceLocator.getService(NetConfigProvider.class);
        return ((NetConfigProvider) service).getConfigCode() == 2;
    }

    public boolean isNetworkTypeThree() {
        Object service = ServiceLocator.getService(NetConfigProvider.class);
        return ((NetConfigProvider) service).getConfigCode() == 3;
    }

    /**
     * Checks if the network type is 0 or 1.
     */
    public static boolean isWifiOrUnknown() {
        // Reads the code once so both comparisons see the same value.
        int network = getNetworkType();
        return network == 0 || network == 1;
    }
}

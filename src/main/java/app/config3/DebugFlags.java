package app.config3;

import app.util2.Logger;

import com.galrifen.player.common.QuantumApplication;

/**
 * Holds whether the application is debuggable.
 */
public class DebugFlags {

    public static boolean isDebug;

    /**
     * Initializes debug flag based on app flags.
     */
    public static void initDebugFlag() {
        // On failure isDebug keeps its previous value, false if never set, and only a warning is
        // logged.
        try {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            isDebug = (QuantumApplication.getApplication().getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

}

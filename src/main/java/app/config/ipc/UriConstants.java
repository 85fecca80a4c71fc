package app.config.ipc;

/**
 * Paths under the RemoteConfigProvider authority, shared by the processes that notify and observe.
 */
public final class UriConstants {

    public static final String PATH_FETCH_UPDATE = "fetch_update";
    public static final String PATH_UPDATE_SUCC = "update_succ";
    public static final String PATH_UPDATE_FAIL = "update_fail";
    public static final String PATH_RESET_APP_CONFIG = "reset_config";

    private UriConstants() {
    }
}

package app.config3;

public class ApiUrls {

    public static String getApiBaseUrl() {
        return "https://api.media-backend.example";
    }

    /**
     * Debug builds send logs to a plain-HTTP address and use a different log path; pair this with
     * getLogPath under the same flag.
     */
    public static String getLogBaseUrl() {
        if (DebugFlags.isDebug)
            return "http://203.0.113.10:8009";
        else
            return "https://l.media-backend.example";
    }

    public static String getDeviceIdPath() {
        return "/api/dev/device/get_did2";
    }

    public static String getInstallPath() {
        return "/api/dev/device/install2";
    }

    public static String getSignInPath() {
        return "/api/dev/device/signin2";
    }

    public static String getLogPath() {
        if (DebugFlags.isDebug)
            return "/api/app_log/addlogs";
        else
            return "/api/log/addlogs";
    }


}

package app.config3;

import android.text.TextUtils;

public class ApiUrls {

    /**
     * The one setting that points every server the app calls at another machine: the system
     * property "app.server" (scheme, host and port, e.g. http://127.0.0.1:8080). Unset, the hosts
     * named in the code are used.
     */
    public static final String SERVER_PROPERTY = "app.server";

    /**
     * The url with its scheme, host and port replaced by the "app.server" setting, when set.
     */
    public static String onServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static String getApiBaseUrl() {
        return onServer("https://api.media-backend.example");
    }

    /**
     * Debug builds send logs to a plain-HTTP address and use a different log path; pair this with
     * getLogPath under the same flag.
     */
    public static String getLogBaseUrl() {
        if (DebugFlags.isDebug)
            return onServer("http://203.0.113.10:8009");
        else
            return onServer("https://l.media-backend.example");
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

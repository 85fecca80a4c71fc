package app.base.util;

import android.os.Build;

import app.base.AppContext;

/**
 * The User-Agent header: the system's http.agent, or the app and device when there is none.
 */
public final class UserAgentUtil {

    private UserAgentUtil() {
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent != null && !agent.isEmpty()) {
            return agent;
        }
        String app = AppContext.getContext() == null ? "app" : AppContext.getContext().getPackageName()
                + "/" + VersionInfo.getVersionName(AppContext.getContext());
        return app + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}

/*
 * Callable returning the WebView cookies for a fixed domain, or an empty string when the cookie
 * flag is off or no CookieManager is available.
 */
package ads.signals;

import android.webkit.CookieManager;

import ads.internal.AdsRuntime;
import ads.internal.Flags;

import java.util.concurrent.Callable;

public final class CookieLoader implements Callable {
    public final AdRequestState state;

    public CookieLoader(AdRequestState adRequestState) {
        this.state = adRequestState;
    }

    public final Object call() {
        String str = "";
        if (!AdsRuntime.flags().get(Flags.sendCookies).booleanValue()) {
            return str;
        }
        CookieManager cookieManager = ServiceLocator.webViewHelper().getCookieManager(this.state.manager.context);
        if (cookieManager != null) {
            // getCookie may return null when no cookies exist for the domain.
            return cookieManager.getCookie("googleads.g.doubleclick.net");
        }
        return str;
    }
}

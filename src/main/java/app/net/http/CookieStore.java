/*
 * In-memory cookie jar keyed by host name. Cookies received for a host replace that host's whole
 * list, and later requests to the same host get that list back.
 */
package app.net.http;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CookieStore implements CookieJar {

    public final HashMap<String, List<Cookie>> cookiesByHost;
    private final HttpClientManager owner;

    public CookieStore(HttpClientManager owner) {
        this.owner = owner;
        this.cookiesByHost = new HashMap<>();
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        synchronized (cookiesByHost) {
            // A later response replaces the host's earlier cookies rather than merging with them,
            // and expiry and path are not checked here.
            cookiesByHost.put(httpUrl.host(), list);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        String host = httpUrl.host();
        List<Cookie> cookies;
        synchronized (cookiesByHost) {
            cookies = cookiesByHost.get(host);
        }
        // Unknown hosts get a fresh empty list, so OkHttp is never handed null.
        return cookies == null ? new ArrayList<Cookie>() : cookies;
    }
}

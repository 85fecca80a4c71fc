/*
 * Turns a string map into a query string and encodes each key and value on its own, so the '=' and
 * '&' it adds are never escaped.
 */
package app.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Query strings: URL-encoded key=value pairs joined with &amp;; null keys and values are left out.
 */
public final class UrlQueryUtil {

    private UrlQueryUtil() {
    }

    /**
     * Pairs follow the map's iteration order. A null or empty map, or one whose entries all have a
     * null key or value, gives "".
     */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // The separator goes only before the second and later kept pairs, so skipped
                // entries leave no stray '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: {"q": "a b"} gives "q=a+b".
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so in practice this fallback to the raw text is
            // not reached.
            return text;
        }
    }
}

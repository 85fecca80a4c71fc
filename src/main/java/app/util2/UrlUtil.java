package app.util2;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks used by YoutubeLinkUtil.
 */
public class UrlUtil {

    /**
     * True for an http or https URL with a host.
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The decoded value of the named query parameter, or null when the link has none.
     */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}

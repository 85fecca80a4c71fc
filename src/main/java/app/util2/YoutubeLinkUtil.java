package app.util2;

import android.text.TextUtils;

import app.util.Logger;

public class YoutubeLinkUtil {

    public static String extractYoutuBeId(String shortUrl) {
        boolean isBeShortYtb = isShortYoutubeUrl(shortUrl);
        if (!isBeShortYtb) {
            return null;
        }
        String youtuBeId = null;
        String youtuBePort = "https://youtu.be/";
        int start = shortUrl.indexOf(youtuBePort);
        int ytbIdStart = start + youtuBePort.length();
        int ytbIdEnd = shortUrl.length();
        // The prefix check above puts start at 0, so ytbIdStart is 17. This fails only when
        // nothing follows the prefix.
        if (ytbIdStart > 0
                && ytbIdStart < ytbIdEnd) {
            youtuBeId = shortUrl.substring(ytbIdStart, ytbIdEnd);
        }
        Logger.info("InterceptYtbUtil",
                "ytbIdStart:" + ytbIdStart + ";ytbIdEnd:"
                        + ytbIdEnd + ";ytbId:" + youtuBeId);
        return youtuBeId;
    }

    /**
     * Watch links yield their "v" parameter and short links their path. Anything else yields null.
     */
    public static String extractYoutubeId(String link) {
        String youTuBeId = null;
        boolean isNotShortUrl = isYoutubeWatchUrl(link);
        if (isNotShortUrl) {
            youTuBeId = UrlUtil.getQueryParameter(link, "v");
        } else {
            boolean isShortUrl = isShortYoutubeUrl(link);
            if (isShortUrl) {
                youTuBeId = extractYoutuBeId(link);
            }
        }
        return youTuBeId;
    }

    public static boolean isYoutubeWatchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (UrlUtil.isUrl(url)) {
            // Only these three prefixes count as watch links.
            return url.startsWith("https://m.youtube.com/watch?v=")
                    || url.startsWith("http://m.youtube.com/watch?v=")
                    || url.startsWith("https://www.youtube.com/watch?v=");
        }
        return false;
    }

    public static boolean isShortYoutubeUrl(String url) {
        return !TextUtils.isEmpty(url)
                && UrlUtil.isUrl(url)
                && url.startsWith("https://youtu.be/");
    }
}

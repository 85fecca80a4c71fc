package app.playback.util;

import app.base.util.StringUtils;

import java.util.regex.Pattern;

public class UrlValidator {
    public static boolean isValidUrl(String url) {
        // Null or empty input is rejected before the pattern runs.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        return matchesUrlPattern(url);
    }

    public static boolean matchesUrlPattern(String url) {
        // matches() requires the whole string to fit the pattern, not just a prefix of it.
        return Pattern.compile("[a-zA-Z]+://[^\\s]*").matcher(url).matches();
    }
}

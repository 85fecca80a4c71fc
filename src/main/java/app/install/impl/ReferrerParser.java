/*
 * Parses URL-encoded Play referrer strings into utm_source, utm_campaign and a youtubeads marker,
 * and reads the source or the campaign back out.
 */
package app.install.impl;

import android.text.TextUtils;

import app.channel.source.ChannelParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferrerParser implements ChannelParser {

    /**
     * Finds needle case-insensitively and returns the text after the next "=" up to the following
     * "&" or the end. It returns "" when needle or referrer is empty, when needle is absent, or
     * when "&" comes before any "=". For example, "utm_source=abc&x=1" with needle "utm_source"
     * skips to "=", collects "abc", and stops at "&".
     */
    public static String extractParam(String referrer, String needle) {
        if (TextUtils.isEmpty(needle)) {
            return "";
        }

        String result = "";
        if (!TextUtils.isEmpty(referrer)) {
            // Matching is by substring, so the first occurrence wins even when it sits inside
            // another parameter's name or value.
            int index = referrer.toUpperCase().indexOf(needle.toUpperCase());
            if (index != -1) {
                String startRef = referrer.substring(index);
                if (!TextUtils.isEmpty(startRef)) {
                    StringBuilder builder = null;
                    for (int i = 0; i < startRef.length() && '&' != startRef.charAt(i); i++) {
                        if (builder != null) {
                            builder.append(startRef.charAt(i));
                        } else if ('=' == startRef.charAt(i)) {
                            builder = new StringBuilder();
                        }
                    }

                    if (builder != null) {
                        result = builder.toString();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public Map<String, String> parse(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return null;
        }

        // Decoding first lets encoded separators such as %3D and %26 be seen by extractParam.
        String decoded = decodeUrl(referrer);

        String utmSource = extractParam(decoded, "utm_source");
        String utmCampaign = extractParam(decoded, "utm_campaign");

        String youtubeAds = "";
        // The marker check uses the undecoded referrer and is case-sensitive.
        if (referrer.contains("youtubeads")) {
            youtubeAds = "youtubeads";
        }

        // Three entries are stored, and every key is present, with "" for anything not found.
        Map<String, String> result = new HashMap<>(2);
        result.put("utm_source", utmSource);
        result.put("utm_campaign", utmCampaign);
        result.put("youtubeads", youtubeAds);
        
        return result;
    }

    @Override
    public String extractPub(Map<String, String> params) {
        String ret = null;
        if ((params != null) && !params.isEmpty()) {
            String utmSource = params.get("utm_source");
            // Falls back to the youtubeads marker when utm_source is empty, so those referrers
            // still yield a source.
            if (TextUtils.isEmpty(utmSource)) {
                utmSource = params.get("youtubeads");
            }
            ret = utmSource;
        }
        return ret;
    }

    @Override
    public String extractSubPub(Map<String, String> params) {
        String ret = null;
        if (params != null && !params.isEmpty()) {
            ret = params.get("utm_campaign");
        }
        return ret;
    }

    /**
     * Returns the input unchanged when it has malformed percent escapes, because URLDecoder throws
     * IllegalArgumentException for them.
     */
    public final String decodeUrl(String url) {
        String temp = url;
        try {
            temp = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            temp = url;
        }

        return temp;
    }
}

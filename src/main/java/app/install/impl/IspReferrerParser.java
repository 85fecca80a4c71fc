/*
 * Parses backtick-separated channel strings made of NMTP:pub=, subpub=, clickid= and deepid=
 * segments into a map keyed by those prefixes, and reads pub and subpub back out.
 */
package app.install.impl;

import android.text.TextUtils;

import app.channel.source.TertiaryChannelParser;

import java.util.HashMap;
import java.util.Map;

public class IspReferrerParser implements TertiaryChannelParser {


    @Override
    public Map<String, String> parse(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        // For example, "NMTP:pub=a`subpub=b" gives pub "a", subpub "b", and "" for clickid and
        // deepid.
        String[] strs = channel.split("`");
        if (strs == null || strs.length == 0) {
            return null;
        }

        String pub = "";
        String subpub = "";
        String clickid = "";
        String deepid = "";
        // Segments with other prefixes are ignored, and a repeated prefix keeps its last value.
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            int start = 0;
            int end = str.length();
            // The substring offsets equal the prefix lengths (9, 7, 8, 7), leaving only the value.
            if (str.startsWith("NMTP:pub=")) {
                pub = str.substring(start + 9, end);
            } else if (str.startsWith("subpub=")) {
                subpub = str.substring(start + 7, end);
            } else if (str.startsWith("clickid=")) {
                clickid = str.substring(start + 8, end);
            } else if (str.startsWith("deepid=")) {
                deepid = str.substring(start + 7, end);
            }
        }

        // All four keys are always present, with "" for missing fields. The keys keep the trailing
        // "=", so extractPub and extractSubPub must use the same literals.
        Map<String, String> result = new HashMap<>(4);
        result.put("NMTP:pub=", pub);
        result.put("subpub=", subpub);
        result.put("clickid=", clickid);
        result.put("deepid=", deepid);
        return result;

    }

    @Override
    public String extractPub(Map<String, String> params) {

        String ret = null;
        if ((params != null) && !params.isEmpty()) {
            ret = params.get("NMTP:pub=");
        }
        return ret;

    }

    @Override
    public String extractSubPub(Map<String, String> params) {
        String ret = null;
        if ((params != null) && !params.isEmpty()) {
            ret = params.get("subpub=");
        }
        return ret;
    }

}

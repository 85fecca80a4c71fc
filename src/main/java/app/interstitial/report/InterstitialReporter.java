/*
 * Builds analytics events for interstitial ads and sends them through the EventBuilder that
 * ReporterProvider supplies for each event code. Every event carries a type value of "1" or "0",
 * taken from FrequencyController.isNewUser, plus the key/value pairs the caller passes. The key
 * names and event codes are public static fields that the getters return.
 */
package app.interstitial.report;

import ad.frequency.FrequencyController;
import app.video.feature.analytics.event.EventBuilder;

import java.util.HashMap;

public final class InterstitialReporter {
    public static final InterstitialReporter INSTANCE = new InterstitialReporter();

    /**
     * These fields are public, static and not final, so any change to them alters the keys and
     * codes of every later report.
     */
    public static String prepareEventCode = "ad_interstitial_prepare";
    public static String showEventCode = "ad_interstitial_show";

    public static String result = "result";
    public static String fromKey = "from";
    public static String status = "status";
    public static String type = "type";  //1:新用户 0:老用户

    public final String getPrepareEventCode() {
        return prepareEventCode;
    }

    public final String getShowEventCode() {
        return showEventCode;
    }

    public final String getFromKey() {
        return fromKey;
    }

    public final void reportEvent(String code, String... params) {
        int length = params.length;
        HashMap<String, String> hashMap = new HashMap<>();
        String value = "0";
        // The type value is read again on every report, so it follows the current new-user state.
        if (FrequencyController.INSTANCE.isNewUser()) {
            value = "1";
        }

        // The type entry goes in before the caller's pairs, so a pair whose key is also "type"
        // replaces it.
        hashMap.put(type, value);

        // params are key/value pairs; a trailing key without a value is skipped
        for (int i = 0; i < length; i += 2) {
            if (i + 1 < length) {
                // For example, params ("result","suc","from","id7") produce {type, result=suc,
                // from=id7}. With an odd count such as five, the fifth key is dropped.
                hashMap.put(params[i], params[i + 1]);
            }
        }

        // A builder is fetched for each call, and the whole map is added before report sends it.
        EventBuilder reporter = ReporterProvider.INSTANCE.getReporter(code);
        reporter.putAll(hashMap);
        reporter.report();
    }

    public final String getResult() {
        return INSTANCE.result;
    }

    public final String getStatus() {
        return INSTANCE.status;
    }
}

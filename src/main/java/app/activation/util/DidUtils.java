package app.activation.util;

import android.text.TextUtils;

import app.base.util.DigestUtil;

/**
 * The device fingerprint sent as "di" with the activation requests.
 */
public final class DidUtils {

    private DidUtils() {
    }

    /**
     * The digest of the Android id and the advertising id; "" when both are empty.
     */
    public static String buildDid(String androidId, String gaid) {
        String aid = androidId == null ? "" : androidId;
        String ad = gaid == null ? "" : gaid;
        if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(ad)) {
            return "";
        }
        return DigestUtil.hexDigest((aid + "_" + ad).getBytes());
    }
}

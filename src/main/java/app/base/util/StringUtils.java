package app.base.util;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null or zero length.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Two nulls are equal.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}

/*
 * Builds a spannable copy of a text in which the first case-insensitive match of a keyword is
 * colored by one shared span; highlightSpan must be assigned before any call, and empty input
 * gives null.
 */
package app.util2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {
    public static ForegroundColorSpan highlightSpan;

    public static SpannableStringBuilder highlightKeyword(String fullText, String keyword) {
        if (highlightSpan == null) {
            throw new NullPointerException("Please call init()...");
        }
        if (fullText == null || fullText.isEmpty() || keyword == null || keyword.isEmpty()) {
            return null;
        }

        // Example: "Hello World" with "WORLD" matches at index 6, so the span covers 6 to 11; with
        // no match the span covers the empty range 0 to 0.
        int startIndex = fullText.toLowerCase().indexOf(keyword.toLowerCase());
        int endIndex = 0;
        if (startIndex != -1) {
            endIndex = startIndex + keyword.length();
        } else {
            startIndex = 0;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        builder.setSpan(highlightSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}

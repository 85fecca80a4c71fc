/*
 * Formats millisecond durations as zero-padded clock strings and timestamps as local date-time
 * text.
 */
package app.video.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String formatDuration(long durationMs) {
        int hours;
        // Zero or negative durations give an empty string rather than a time.
        if (durationMs <= 0) {
            return "";
        }
        long totalSeconds = durationMs / 1000;
        int seconds = (int) totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        int minutes = 0;
        // E.g. 3725000 ms gives 3725 s, 5 s left over, 62 minutes, then 1 hour and 2 minutes,
        // printed as "01:02:05".
        if (totalMinutes > 0) {
            hours = ((int) totalMinutes) / 60;
            minutes = ((int) totalMinutes) % 60;
        } else {
            hours = 0;
        }
        if (hours > 0) {
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else if (minutes > 0) {
            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else if ("00".equals(padTwoDigits(seconds))) {
            return "00:" + "01";
        } else {
            return "00:" + padTwoDigits(seconds);
        }
    }

    public static String padTwoDigits(int value) {
        // Values of 10 and up come back unpadded, so 125 hours prints as 125; negative values give
        // an empty string.
        if (value < 0 || value >= 10) {
            return value >= 10 ? value + "" : "";
        }
        return "0" + value;
    }

    public static String formatDateTime(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMs));
    }
}

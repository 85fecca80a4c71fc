/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour, with each field
 * padded to two digits.
 */
package app.playback.util;

public class TimeFormatter {
    public static String formatDuration(long millis) {
        if (millis <= 0) {
            return "00:00";
        }
        // Example: 3,725,000 ms gives seconds 5, totalMinutes 62, minutes 2 and hours 1, so
        // "01:02:05"; 45,000 ms gives "00:45".
        int seconds = (int) (millis / 1000) % 60;
        long totalMinutes = millis / 60000;
        int minutes = totalMinutes > 0 ? ((int) totalMinutes) % 60 : 0;
        int hours = totalMinutes > 0 ? ((int) totalMinutes) / 60 : 0;
        if (hours > 0) {
            return String.valueOf(padTwoDigits(hours)) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else if (minutes > 0) {
            return String.valueOf(padTwoDigits(minutes)) + ":" + padTwoDigits(seconds);
        } else if ("00".equals(padTwoDigits(seconds))) {
            // durations under one second are shown as one second
            return "00:01";
        } else {
            return "00:" + padTwoDigits(seconds);
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, returns 10 and above unpadded (125 hours stays "125"), and
     * gives an empty string for negatives.
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else if (value >= 10) {
            return "" + value;
        } else {
            return "";
        }
    }
}

/*
 * Provides calendar helpers that use the device's default time zone through Calendar, plus
 * fixed-pattern and caller-pattern date formatting with Locale.US.
 */
package app.interstitial.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    public final boolean isSameDay(long time, long otherTime) {
        // The same Calendar is reused: the date fields of time are saved first, then the calendar
        // is moved to otherTime and compared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(otherTime);
        // Hours and minutes are ignored. For example, 00:01 and 23:59 on the same date give true,
        // while 23:59 and 00:01 on the next date give false.
        return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    // whole days from the start of oldTime's day to now; -1 if now is earlier
    public final int daysBetween(long oldTime, long now) {
        if (now < oldTime) {
            return -1;
        } else {
            Calendar oldCalendar = Calendar.getInstance();
            oldCalendar.setTimeInMillis(oldTime);
            // Only oldTime is moved back to midnight, so a partial day counts from the start of
            // oldTime's date.
            oldCalendar.set(Calendar.HOUR_OF_DAY, 0);
            oldCalendar.set(Calendar.MINUTE, 0);
            oldCalendar.set(Calendar.SECOND, 0);
            oldCalendar.set(Calendar.MILLISECOND, 0);
            // For example, oldTime at 23:00 on day 1 and now at 01:00 on day 3 are 50 hours apart
            // from day 1's midnight, which divided by 86400000 ms gives 2. Integer division drops
            // the part of a day that is left over.
            return (int) ((now - oldCalendar.getTimeInMillis()) / (long) 86400000);
        }
    }

    public final String formatDateTime(long time) {
        // A new formatter is built on every call, and Locale.US keeps the digits in ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String formatted = format.format(calendar.getTime());
        return formatted;
    }

    /**
     * Formats a time in milliseconds with the given pattern, e.g. "yyyyMMdd" gives "20240131".
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }
}

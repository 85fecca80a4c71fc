/*
 * Turns a flat list of videos into a sectioned list for display. Videos are sorted newest first by
 * a chosen timestamp, then walked in order, and a header row is emitted each time the calendar day
 * changes. Header text is a localized "today" or "yesterday" string, or an English day-and-month
 * label that adds the year for other years. Rows carry a kind flag (0 for header, 1 for video) and
 * a position counted from 0 within each day. The sort reorders the caller's list itself.
 */
package app.billing;

import app.interstitial.util.DateUtils;
import app.base.util.StringUtils;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.videoplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoDateGrouper {

    /**
     * Groups by each video's modification time, which is also the default when no extractor is
     * given.
     */
    public static List<UIDateVideo> groupByDateModified(List<UIVideoInfo> videos) {
        return groupByDate(videos, v -> v.getDateModify());
    }

    public static List<UIDateVideo> groupByDate(List<UIVideoInfo> videos, DateExtractor extractor) {
        // A null list gives null rather than an empty result; an empty list gives an empty result.
        if (videos == null) return null;

        if (extractor == null) {
            extractor = v -> v.getDateModify();
        }

        // Grouping relies on videos from the same day being adjacent; without this sort one day
        // could get several headers.
        List<UIVideoInfo> sortedVideos = sortByDate(videos, extractor);

        int len = sortedVideos.size();
        // Starts as an empty key so the first dated video always opens a section.
        String lastDate = "";
        int childPosition = 0;
        UIVideoInfo video;
        List<UIDateVideo> results = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            video = sortedVideos.get(i);
            long dateModify = extractor.getTime(video);
            // Comparing year-month-day keys rather than raw timestamps puts videos from different
            // hours of one day under a single header.
            String currDate = DateUtils.format(dateModify, "yyyyMMdd");
            // A video whose time cannot be formatted gets a child row with no header, continues
            // the current position count and leaves lastDate unchanged, so the next dated video is
            // grouped as if it were absent.
            if (StringUtils.isEmpty(currDate)) {
                results.add(new UIDateVideo(1, "", video, false, false, childPosition++));
            } else {
                if (!currDate.equals(lastDate)) {
                    String headerDate;
                    // Get video Date.
                    Calendar videoCalendar = Calendar.getInstance();
                    videoCalendar.setTimeInMillis(dateModify);

                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTimeInMillis(System.currentTimeMillis());
                    SimpleDateFormat dateFormat;

                    if (isSameDay(videoCalendar, nowCalendar)) {
                        //today
                        headerDate = QuantumApplication.getApplication().getResources().getString(R.string.today);
                    } else if (isYesterday(videoCalendar, nowCalendar)) {
                        //yesterday
                        headerDate = QuantumApplication.getApplication().getResources().getString(R.string.yesterday);
                    } else {
                        // Dates in the current year omit the year.
                        if (videoCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                            dateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                        } else {
                            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        }
                        headerDate = dateFormat.format(new Date(dateModify));
                    }
                    // Restarting the count here makes each position relative to its own day: with
                    // two videos today and one from last week the rows are header, child 0, child
                    // 1, header, child 0.
                    childPosition = 0;
                    results.add(new UIDateVideo(0, headerDate, null, false, false, 0));
                }
                results.add(new UIDateVideo(1, "", video, false, false, childPosition++));
                lastDate = currDate;
            }
        }

        return results;
    }

    /**
     * Sorts the given list in place with Collections.sort and returns that same list; null stays
     * null.
     */
    public static List<UIVideoInfo> sortByDate(List<UIVideoInfo> videos, DateExtractor extractor) {
        if (videos == null) return null;
        Comparator<UIVideoInfo> comparator = new DateComparator(extractor);
        Collections.sort(videos, comparator);
        return videos;
    }

    /**
     * Judge yesterday.
     */
    public static boolean isYesterday(Calendar videoCalendar, Calendar nowCalendar) {
        Calendar yesterdayCalendar = Calendar.getInstance();
        //set Date to today
        yesterdayCalendar.setTimeInMillis(nowCalendar.getTimeInMillis());
        // Calendar is lenient by default, so on the first day of a year day 0 rolls back to the
        // last day of the previous year and the year check in isSameDay still matches.
        yesterdayCalendar.set(Calendar.DAY_OF_YEAR, yesterdayCalendar.get(Calendar.DAY_OF_YEAR) - 1);
        return isSameDay(videoCalendar, yesterdayCalendar);
    }

    /**
     * Judge the same day.
     */
    public static boolean isSameDay(Calendar videoCalendar, Calendar nowCalendar) {
        // Both calendars come from Calendar.getInstance, so days are judged in the device's
        // default time zone.
        return videoCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)
                && videoCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR);
    }

    public interface DateExtractor {

        long getTime(UIVideoInfo item);

    }

    /**
     * Orders by descending timestamp: for times 100 and 200, compare returns 1, so the 200 item is
     * placed first.
     */
    private static class DateComparator implements Comparator<UIVideoInfo> {

        public DateExtractor extractor;

        public DateComparator(DateExtractor extractor) {
            this.extractor = extractor;
        }

        @Override
        public int compare(UIVideoInfo t1, UIVideoInfo t2) {
            long date1 = extractor.getTime(t1);
            long date2 = extractor.getTime(t2);
            if (date1 < date2) {
                return 1;
            } else if(date1 == date2){
                return 0;
            }else {
                return -1;
            }
        }

    }

}

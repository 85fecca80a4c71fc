/*
 * Formats the current time as 24-hour HH:mm and parses numeric strings leniently, giving 0 for
 * empty or unparsable input.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

	public static String getCurrentTime() {
		return timeFormat.format(Calendar.getInstance().getTime());
	}

	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public static int parseDouble(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		try {
			// The double is truncated toward zero, so "3.9" gives 3 and "-3.9" gives -3.
			return (int) Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
	}

	public static float parseFloat(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0f;
		}
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return 0f;
		}
	}
}

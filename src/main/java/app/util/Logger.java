package app.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

	/**
	 * String.valueOf turns a null message into "null" before it reaches Log.
	 */
	public static int d(String TAG, String msg) {
		return Log.d(TAG, String.valueOf(msg));
	}

	public static int e(String TAG, String msg) {
		return Log.e(TAG, String.valueOf(msg));
	}

	public static int errorWithThrowable(String TAG, Throwable tr) {
		return Log.e(TAG, getStackTraceString(tr));
	}

	/**
	 * Includes the full cause chain, as printed by printStackTrace.
	 */
	public static String getStackTraceString(Throwable tr) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		tr.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}

	public static int i(String TAG, String msg) {
		return Log.i(TAG, String.valueOf(msg));
	}

	public static int w(String TAG, String msg) {
		return Log.w(TAG, String.valueOf(msg));
	}

	// The names below are the other forms callers use for the same android.util.Log calls.

	public static final String DEFAULT_TAG = "Logger";

	/**
	 * The message is a format only when arguments follow it, so a plain message may hold '%'.
	 */
	public static String format(String msg, Object... args) {
		if (args == null || args.length == 0 || msg == null) {
			return String.valueOf(msg);
		}
		try {
			return String.format(msg, args);
		} catch (RuntimeException e) {
			return msg;
		}
	}

	public static int log(String TAG, String msg, Object... args) {
		return Log.d(TAG, format(msg, args));
	}

	public static int debug(String TAG, String msg, Object... args) {
		return Log.d(TAG, format(msg, args));
	}

	public static int info(String TAG, String msg) {
		return Log.i(TAG, String.valueOf(msg));
	}

	public static int warn(String TAG, String msg) {
		return Log.w(TAG, String.valueOf(msg));
	}

	public static int warn(String msg, Object... args) {
		return Log.w(DEFAULT_TAG, format(msg, args));
	}

	public static int error(String TAG, String msg) {
		return Log.e(TAG, String.valueOf(msg));
	}

	public static int error(String msg, Throwable tr) {
		return Log.e(DEFAULT_TAG, String.valueOf(msg), tr);
	}

	public static int error(String TAG, String msg, Throwable tr) {
		return Log.e(TAG, String.valueOf(msg), tr);
	}

	public static int e(String TAG, String msg, Throwable tr, Object... args) {
		return Log.e(TAG, format(msg, args), tr);
	}

	public static int logd(String TAG, String msg) {
		return d(TAG, msg);
	}

	public static int logv(String TAG, String msg) {
		return Log.v(TAG, String.valueOf(msg));
	}

	public static int logw(String TAG, String msg) {
		return w(TAG, msg);
	}

	public static int logText(String msg) {
		return Log.d(DEFAULT_TAG, String.valueOf(msg));
	}

	public static int logMessage(Object msg) {
		return Log.d(DEFAULT_TAG, String.valueOf(msg));
	}

	public static int logFormat(String format, Object... args) {
		return Log.d(DEFAULT_TAG, format(format, args));
	}

	public static int logKeyValue(String key, String value) {
		return Log.d(DEFAULT_TAG, key + ": " + value);
	}

	/**
	 * android.util.Log writes each line at once, so there is nothing held back to flush.
	 */
	public static void flush() {
	}
}

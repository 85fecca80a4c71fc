/*
 * Sends each logging method's message to VLog.println with an android.util.Log priority and a tag,
 * returning its result; methods without a tag use DEFAULT_TAG. Messages pass through
 * String.valueOf, so null is logged as "null", and varargs forms go through format first.
 * Throwables are appended as stack traces built either by getStackTraceString or by
 * Log.getStackTraceString.
 */
package app.util;

import android.util.Log;

import app.shared.base.common.log.VLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

	public static int d(String TAG, String msg) {
		return VLog.println(Log.DEBUG, TAG, String.valueOf(msg));
	}

	public static int e(String TAG, String msg) {
		return VLog.println(Log.ERROR, TAG, String.valueOf(msg));
	}

	public static int errorWithThrowable(String TAG, Throwable tr) {
		return VLog.println(Log.ERROR, TAG, getStackTraceString(tr));
	}

	/**
	 * Prints the full trace into an in-memory writer; a null tr throws NullPointerException.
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
		return VLog.println(Log.INFO, TAG, String.valueOf(msg));
	}

	public static int w(String TAG, String msg) {
		return VLog.println(Log.WARN, TAG, String.valueOf(msg));
	}

	// The names below are the other forms callers use for the same android.util.Log calls.

	public static final String DEFAULT_TAG = "Logger";

	/**
	 * The message is a format only when arguments follow it, so a plain message may hold '%'.
	 */
	public static String format(String msg, Object... args) {
		// Example: format("50%") returns "50%" untouched, while format("%d%%", 50) gives "50%".
		if (args == null || args.length == 0 || msg == null) {
			return String.valueOf(msg);
		}
		try {
			return String.format(msg, args);
		} catch (RuntimeException e) {
			// A mismatched format, such as "%d" given a String, throws IllegalFormatException and
			// the raw msg is logged instead.
			return msg;
		}
	}

	public static int log(String TAG, String msg, Object... args) {
		return VLog.println(Log.DEBUG, TAG, format(msg, args));
	}

	public static int debug(String TAG, String msg, Object... args) {
		return VLog.println(Log.DEBUG, TAG, format(msg, args));
	}

	public static int info(String TAG, String msg) {
		return VLog.println(Log.INFO, TAG, String.valueOf(msg));
	}

	public static int warn(String TAG, String msg) {
		return VLog.println(Log.WARN, TAG, String.valueOf(msg));
	}

	public static int warn(String msg, Object... args) {
		return VLog.println(Log.WARN, DEFAULT_TAG, format(msg, args));
	}

	public static int error(String TAG, String msg) {
		return VLog.println(Log.ERROR, TAG, String.valueOf(msg));
	}

	public static int error(String msg, Throwable tr) {
		// Log.getStackTraceString gives an empty string for a null throwable, so only the message
		// and a newline are logged then.
		return VLog.println(Log.ERROR, DEFAULT_TAG, String.valueOf(msg) + "\n" + Log.getStackTraceString(tr));
	}

	public static int error(String TAG, String msg, Throwable tr) {
		return VLog.println(Log.ERROR, TAG, String.valueOf(msg) + "\n" + Log.getStackTraceString(tr));
	}

	public static int e(String TAG, String msg, Throwable tr, Object... args) {
		// The message is formatted with args before the trace is appended after a newline.
		return VLog.println(Log.ERROR, TAG, format(msg, args) + "\n" + Log.getStackTraceString(tr));
	}

	public static int logd(String TAG, String msg) {
		return d(TAG, msg);
	}

	public static int logv(String TAG, String msg) {
		return VLog.println(Log.VERBOSE, TAG, String.valueOf(msg));
	}

	public static int logw(String TAG, String msg) {
		return w(TAG, msg);
	}

	public static int logText(String msg) {
		return VLog.println(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
	}

	public static int logMessage(Object msg) {
		return VLog.println(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
	}

	public static int logFormat(String format, Object... args) {
		return VLog.println(Log.DEBUG, DEFAULT_TAG, format(format, args));
	}

	public static int logKeyValue(String key, String value) {
		// Key and value are joined as given, so a null on either side appears as "null".
		return VLog.println(Log.DEBUG, DEFAULT_TAG, key + ": " + value);
	}

	/**
	 * Writes out what the file log still holds.
	 */
	public static void flush() {
		VLog.flush();
	}
}

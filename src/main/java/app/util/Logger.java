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
}

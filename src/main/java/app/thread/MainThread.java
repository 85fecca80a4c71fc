/*
 * Holds a Handler bound to the main looper; post hands each task to AsyncExecutor's shared pool.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void post(RunnableTask task) {
		AsyncExecutor.post(task);
	}
}

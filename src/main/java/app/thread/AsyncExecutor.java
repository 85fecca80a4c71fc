/*
 * Runs runnables on the one shared pool that ThreadPools supplies, fetched once when this class is
 * initialized.
 */
package app.thread;

import java.util.concurrent.ExecutorService;

public class AsyncExecutor {
	
	public final static ExecutorService THREAD_POOL_EXECUTOR = ThreadPools.getExecutor();

	public static void post(Runnable runnable) {
		THREAD_POOL_EXECUTOR.execute(runnable);
	}
}

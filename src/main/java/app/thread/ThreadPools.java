/*
 * Builds one lazily created ThreadPoolExecutor sized from the processor count, whose threads are
 * non-daemon, normal priority and named from per-factory and global counters. getExecutor creates
 * the pool on its first call and returns that same instance afterwards. It is synchronized, so
 * concurrent first callers still share one pool.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

	public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	public final static int CORE_POOL_SIZE = CPU_COUNT + 1;

	/**
	 * Example with 4 processors: core size 5, maximum 9. Because the work queue below is
	 * unbounded, new tasks always queue once core threads exist, so the pool stays at the core
	 * size.
	 */
	public final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

	public final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

	public static synchronized ExecutorService getExecutor() {
		if (pool == null)
			pool = createExecutor();
		return pool;
	}

	public static ExecutorService pool;

	public static ExecutorService createExecutor() {
		// The one-second keep-alive applies only to threads above the core size.
		return new ThreadPoolExecutor(
				CORE_POOL_SIZE,
				MAX_POOL_SIZE, 
				1L, 
				TimeUnit.SECONDS,
				workQueue, 
				new NamedThreadFactory(), 
				new ThreadPoolExecutor.DiscardOldestPolicy() // 任务被拒绝时,直接丢弃最老未处理任务
				);
	}

	/**
	 * The first thread of the first factory is named "pool-1-thread-1-threadTotal-1"; the thread
	 * counter restarts per factory, while the total counter runs across all factories.
	 */
	static class NamedThreadFactory implements ThreadFactory {
		public static final AtomicInteger poolNumber = new AtomicInteger(1);
		public static final AtomicInteger totalNumber = new AtomicInteger(1);

		public final ThreadGroup group;
		public final AtomicInteger threadNumber = new AtomicInteger(1);
		public final String namePrefix;

		public NamedThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			// Uses the security manager's thread group when one is installed, else the group of
			// the thread creating the factory.
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
			namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			// Stack size 0 leaves the choice to the VM; daemon status and priority are inherited
			// from the calling thread, which is why both are reset below.
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement() + "-threadTotal-"
					+ totalNumber.getAndIncrement(), 0);
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}
}

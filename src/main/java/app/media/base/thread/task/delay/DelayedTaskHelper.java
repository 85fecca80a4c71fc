package app.media.base.thread.task.delay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.util.thread.MainThreadRunner;
import app.thread.AsyncExecutor;

/**
 * Posts work to a thread, now or after a delay. The first argument picks the thread: MAIN (2) is
 * the main thread, any other value the shared background pool. The other method names are the
 * forms callers use for post, postDelayed and cancel.
 */
public final class DelayedTaskHelper {

    public static final int BACKGROUND = 0;
    public static final int MAIN = 2;

    // Delayed background work waits on the main handler and is handed to the pool when due; keyed
    // by the caller's runnable so that cancel finds it.
    private static final Map<Runnable, Runnable> waiting = new ConcurrentHashMap<>();

    private DelayedTaskHelper() {
    }

    public static void postDelayed(int thread, final Runnable runnable, long delayMillis) {
        if (thread == MAIN) {
            MainThreadRunner.getHandler().postDelayed(runnable, delayMillis);
        } else if (delayMillis <= 0) {
            AsyncExecutor.post(runnable);
        } else {
            Runnable handOff = new Runnable() {
                @Override
                public void run() {
                    waiting.remove(runnable);
                    AsyncExecutor.post(runnable);
                }
            };
            waiting.put(runnable, handOff);
            MainThreadRunner.getHandler().postDelayed(handOff, delayMillis);
        }
    }

    public static void postDelayed(int thread, Runnable runnable) {
        postDelayed(thread, runnable, 0);
    }

    public static void post(int thread, Runnable runnable) {
        postDelayed(thread, runnable, 0);
    }

    public static void postTask(int thread, Runnable runnable) {
        post(thread, runnable);
    }

    public static void execute(int thread, Runnable runnable) {
        post(thread, runnable);
    }

    public static void dispatch(int thread, Runnable runnable) {
        post(thread, runnable);
    }

    public static void runDelayed(int thread, Runnable runnable) {
        post(thread, runnable);
    }

    public static void schedule(int thread, Runnable runnable, long delayMillis) {
        postDelayed(thread, runnable, delayMillis);
    }

    /**
     * Drops the runnable if it is still waiting for its time; work already started is not stopped.
     */
    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        MainThreadRunner.getHandler().removeCallbacks(runnable);
        Runnable handOff = waiting.remove(runnable);
        if (handOff != null) {
            MainThreadRunner.getHandler().removeCallbacks(handOff);
        }
    }

    public static void remove(Runnable runnable) {
        cancel(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        cancel(runnable);
    }
}

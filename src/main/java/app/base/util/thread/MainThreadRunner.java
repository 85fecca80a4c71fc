package app.base.util.thread;

import android.os.Handler;

import app.thread.MainThread;

/**
 * Runs work on the main thread through the app's main handler. post, dispatch and execute are the
 * names callers use for the same thing.
 */
public final class MainThreadRunner {

    private MainThreadRunner() {
    }

    public static Handler getHandler() {
        return MainThread.mainHandler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void dispatch(Runnable runnable) {
        post(runnable);
    }

    public static void execute(Runnable runnable) {
        post(runnable);
    }

    /**
     * Drops what is still waiting under this token. A null key is ignored: on the handler it would
     * drop everything.
     */
    public static void cancel(Object key) {
        if (key != null) {
            getHandler().removeCallbacksAndMessages(key);
        }
    }
}

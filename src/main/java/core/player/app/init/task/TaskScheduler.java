package core.player.app.init.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the process's startup projects (TaskManagers) on one worker thread plus the main thread.
 * isAlphaEnabled tells whether every started project has finished.
 */
public final class TaskScheduler {

    public static volatile TaskScheduler instance;

    public final Context context;
    public final List<Entry> entries = new ArrayList<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "startup-task");
            // Startup work only; it never has to keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Projects with a lower priority number start first.
     */
    public synchronized TaskScheduler add(TaskManager manager, int priority) {
        entries.add(new Entry(manager, priority));
        return this;
    }

    public synchronized void start() {
        List<Entry> ordered = new ArrayList<>(entries);
        Collections.sort(ordered, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Integer.compare(a.priority, b.priority);
            }
        });
        for (Entry entry : ordered) {
            entry.manager.start(worker);
        }
    }

    /**
     * True once every project has run to its end (and trivially when there is none).
     */
    public synchronized boolean isAlphaEnabled() {
        for (Entry entry : entries) {
            if (!entry.manager.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops the worker thread; startup work not yet begun there is dropped.
     */
    public void shutdown() {
        worker.shutdownNow();
    }

    public static final class Entry {
        public final TaskManager manager;
        public final int priority;

        Entry(TaskManager manager, int priority) {
            this.manager = manager;
            this.priority = priority;
        }
    }
}

package core.player.app.init.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.base.util.thread.MainThreadRunner;
import app.player.core.setup.task.BaseTask;
import app.util.Logger;

/**
 * A startup project: the first task runs first, then the other tasks one after another in the
 * order they were added, each on its own thread (main or the worker). Listeners (add/remove) hear
 * about it on the main thread.
 */
public class TaskManager {

    public static final String TAG = "TaskManager";

    public final List<BaseTask> tasks;
    public final List<Task> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean started;
    // Written on the main thread just before onProjectFinish goes out, so a main-thread reader
    // either sees it set or still gets the callback.
    public volatile boolean finished;
    public Executor worker;

    TaskManager(List<BaseTask> tasks) {
        this.tasks = tasks;
    }

    public void add(Task listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(Task listener) {
        listeners.remove(listener);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Runs once; later calls do nothing.
     */
    synchronized void start(Executor worker) {
        if (started) {
            return;
        }
        started = true;
        this.worker = worker;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                for (Task listener : listeners) {
                    listener.onProjectStart();
                }
                runFrom(0);
            }
        });
    }

    void runFrom(final int index) {
        if (index >= tasks.size()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    finished = true;
                    for (Task listener : listeners) {
                        listener.onProjectFinish();
                    }
                }
            });
            return;
        }
        final BaseTask task = tasks.get(index);
        Runnable step = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.e(TAG, task.getName() + " failed", e);
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Task listener : listeners) {
                            listener.onTaskFinish(task.getName());
                        }
                        runFrom(index + 1);
                    }
                });
            }
        };
        if (task.isRunOnMainThread()) {
            MainThreadRunner.post(step);
        } else if (!(worker instanceof ExecutorService) || !((ExecutorService) worker).isShutdown()) {
            // after TaskScheduler.shutdown the work not yet begun is dropped
            worker.execute(step);
        }
    }

    public static class Builder {

        public final List<BaseTask> tasks = new ArrayList<>();
        public BaseTask firstTask;

        public Builder addTask(BaseTask task) {
            tasks.add(task);
            return this;
        }

        /**
         * The task that runs before all others; it need not be added separately.
         */
        public Builder setFirstTask(BaseTask task) {
            firstTask = task;
            return this;
        }

        public TaskManager create() {
            List<BaseTask> ordered = new ArrayList<>();
            if (firstTask != null) {
                ordered.add(firstTask);
            }
            for (BaseTask task : tasks) {
                if (task != firstTask) {
                    ordered.add(task);
                }
            }
            return new TaskManager(ordered);
        }
    }
}

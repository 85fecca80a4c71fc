package app.player.core.setup.task;

/**
 * One named piece of startup work. The flag says whether it must run on the main thread; the
 * others run on the startup worker thread when a TaskManager runs them.
 */
public abstract class BaseTask implements Runnable {

    public final String name;
    public final boolean runOnMainThread;

    public BaseTask(String name, boolean runOnMainThread) {
        this.name = name;
        this.runOnMainThread = runOnMainThread;
    }

    public String getName() {
        return name;
    }

    public boolean isRunOnMainThread() {
        return runOnMainThread;
    }
}

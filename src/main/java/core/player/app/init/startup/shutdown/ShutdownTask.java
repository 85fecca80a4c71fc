package core.player.app.init.startup.shutdown;

import core.player.app.init.task.TaskScheduler;

/**
 * Ends the startup machinery when the process terminates.
 */
public final class ShutdownTask {

    private ShutdownTask() {
    }

    public static void shutdown() {
        TaskScheduler scheduler = TaskScheduler.instance;
        if (scheduler != null) {
            scheduler.shutdown();
            // the next start of the application makes a new scheduler
            TaskScheduler.instance = null;
        }
    }
}

package core.player.app.init.task;

/**
 * Listens to a TaskManager's startup project: its start, each task's end and the end of all.
 * Called on the main thread.
 */
public interface Task {

    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}

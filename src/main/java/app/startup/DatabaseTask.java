/*
 * Startup task that initialises the local database manager singleton with the application object;
 * run() is empty, so this only happens when init() is called.
 */
package app.startup;

import app.player.core.setup.task.BaseTask;
import app.database.LocalDatabaseManager;

import com.galrifen.player.common.QuantumApplication;

public class DatabaseTask extends BaseTask {

    public DatabaseTask() {
        super("DatabaseTask", true);
    }

    @Override
    public void run() {
    }

    public void init() {
        LocalDatabaseManager.getInstance().init(QuantumApplication.getApplication());
    }
}

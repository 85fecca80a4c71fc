/*
 * Startup task that, when run, initialises crash reporting and tags reports with the value stored
 * under the "k_aid" key of ConfigMap.
 */
package app.startup;

import app.config3.ConfigMap;
import app.player.core.setup.task.BaseTask;
import app.crash.CrashLogger;

public class FabricTask extends BaseTask {

    public FabricTask() {
        super("FabricTask", true);
    }

    @Override
    public void run() {
        CrashLogger.initCrashlytics();
        CrashLogger.setUserAid(ConfigMap.getInstance().get("k_aid"));
    }
}

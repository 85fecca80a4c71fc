package app.startup;

import app.main.core.config.launch.AppExitHelper;
import app.player.core.setup.task.BaseTask;

public class ActivationTask extends BaseTask {
    public ActivationTask() {
        super("ActivationTask", false);
    }

    @Override
    public void run() {
    }

    /**
     * Registers exit handling; run() does nothing, so callers must call this directly.
     */
    public void activate() {
        AppExitHelper.registerExit();
    }
}

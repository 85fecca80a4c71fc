/*
 * Startup task whose init() binds the log listener and logger factory interfaces to their stats
 * implementations in the service locator and then initialises VideoEngine; run() is empty.
 */
package app.startup;

import app.convert.VideoEngine;
import app.core.StatsInitializer;
import app.core.StatsLoggerFactory;
import app.log.api.LogListener;
import app.service.ServiceLocator;

import com.sdk.app.common.api.LoggerFactory;
import app.player.core.setup.task.BaseTask;

public class ReportTask extends BaseTask {

    public ReportTask() {
        super("ReportTask", true);
    }

    @Override
    public void run() {

    }

    public void init() {
        ServiceLocator.register(LogListener.class, StatsInitializer.class);
        ServiceLocator.register(LoggerFactory.class, StatsLoggerFactory.class);
        VideoEngine.init();
    }

}

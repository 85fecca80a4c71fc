package app.startup;

import app.convert.VideoEngine;
import app.player.core.setup.task.BaseTask;

public class ReportTask extends BaseTask {

    public ReportTask() {
        super("ReportTask", true);
    }

    @Override
    public void run() {

    }

    /**
     * Only this method starts the video engine; run() does nothing.
     */
    public void init() {
        VideoEngine.init();
    }

}

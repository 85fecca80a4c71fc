/*
 * Startup task that, when run, creates the VLog file logger in a "vlog" folder under the stored
 * log path. It keeps at most 2 files named after the app's channel id, with console output
 * enabled. Debug builds log at FULL level and other builds at WARN; the two branches are otherwise
 * identical.
 */
package app.startup;

import app.config3.DebugFlags;
import app.player.core.setup.task.BaseTask;
import app.util.Logger;
import app.util2.PreferenceUtils;
import app.shared.base.common.log.PlayEvent;
import app.shared.base.common.log.VLog;
import app.shared.base.common.log.VLogBuilder;

import com.galrifen.player.common.QuantumApplication;

public class VLogTask extends BaseTask {

    public VLogTask() {
        super("VLogTask", false);
    }

    @Override
    public void run() {
        initVLog();
    }

    public final void initVLog() {
        if (DebugFlags.isDebug) {
            // The folder is built by appending "vlog" directly to "gPathLog", so it depends on
            // RunTimeTask having stored that path with its trailing separator.
            VLogBuilder builder = VLog.create(PreferenceUtils.getString("gPathLog") + "vlog");
            builder.setMaxFiles(2);
            builder.setLevel(PlayEvent.FULL);
            builder.setConsoleEnabled(true);
            builder.setFileName(QuantumApplication.getApplication().getChannelId() + ".log");
            builder.build();
        } else {
            VLogBuilder builder = VLog.create(PreferenceUtils.getString("gPathLog") + "vlog");
            builder.setMaxFiles(2);
            builder.setLevel(PlayEvent.WARN);
            builder.setConsoleEnabled(true);
            builder.setFileName(QuantumApplication.getApplication().getChannelId() + ".log");
            builder.build();
        }
        Logger.warn("===================quantum==============", "initVLog success");
    }

}

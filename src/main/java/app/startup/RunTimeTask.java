/*
 * Startup task that, when run, makes sure a log folder path is stored under the "gPathLog"
 * preference and creates that folder if it is missing. The folder goes on external storage when
 * that storage is mounted and in the app's files directory otherwise. The saved path ends with a
 * separator, because FeedbackTask and VLogTask append "vlog" to it directly.
 */
package app.startup;

import android.os.Environment;

import app.player.core.setup.task.BaseTask;
import app.util2.PreferenceUtils;
import app.base.util.StringUtils;

import com.galrifen.player.common.QuantumApplication;

import java.io.File;

public class RunTimeTask extends BaseTask {

    public RunTimeTask() {
        super("RunTimeTask", false);
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(PreferenceUtils.getString("gPathLog"))) {
            ensureLogPath();
        }
    }

    public final void ensureLogPath() {
        String directory;

        String mediaStatus = Environment.getExternalStorageState();

        if (mediaStatus.equals(Environment.MEDIA_MOUNTED)) {
            File directoryFile = Environment.getExternalStorageDirectory();
            directory = directoryFile.getAbsolutePath();
        } else {
            directory = QuantumApplication.getApplication().getFilesDir().getAbsolutePath();
        }

        // With external storage at /storage/emulated/0, the saved value is
        // /storage/emulated/0/Quantum/log/.
        String folder = directory + File.separator + "Quantum" + File.separator + "log" + File.separator;
        File dir = new File(directory + File.separator + "Quantum" + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The path is stored whether or not the mkdirs calls above succeeded.
        PreferenceUtils.putString("gPathLog", folder);
    }
}

/*
 * Startup task that sets up the feedback network client with a server host, the feedback and
 * upload paths, and a local log folder. The work is done in init(), since run() is empty.
 */
package app.startup;

import app.config3.ApiUrls;
import app.player.core.setup.task.BaseTask;
import app.util2.PreferenceUtils;

import com.ixnobex.feature.feedback.network.FeedbackNetworkManager;

public class FeedbackTask extends BaseTask {

    public String HOST = "http://api.video-app.example";
    public final String uploadPath = "/sapi/media/mw/upload_tmp";
    public final String feedbackPath = "/api/feedback/feedback/add_feedback";

    public FeedbackTask() {
        super("FeedbackTask", true);
    }

    @Override
    public void run() {
    }

    public void init() {
        String path = PreferenceUtils.getString("gPathLog");
        // "vlog" is appended with no separator, so this relies on the stored path ending in one,
        // as the path saved by RunTimeTask.ensureLogPath does.
        path = path + "vlog";
        FeedbackNetworkManager.INSTANCE.init(ApiUrls.onServer(HOST), feedbackPath, uploadPath, path);
    }
}

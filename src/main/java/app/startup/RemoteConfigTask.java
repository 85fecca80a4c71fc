/*
 * Startup task whose init() sets up the remote config manager with a host, path and fetch interval
 * chosen by the debug flag, then initialises ConfigManager with the built settings. Debug builds
 * use the backup host and path with an interval of 10; other builds use the main host and path
 * with 15 * 60 = 900.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import app.config3.ApiUrls;
import app.config3.DebugFlags;
import app.player.core.setup.task.BaseTask;
import app.config2.ConfigManager;
import app.config2.ConfigSetting;

import com.galrifen.player.common.QuantumApplication;

public final class RemoteConfigTask extends BaseTask {

    public final String HOST = "http://api.video-app.example";

    public final String configPath = "/api/appconfig/config/get";

    public final String backupHost = "http://203.0.113.15:6005";

    public final String backupConfigPath = "/config/get";

    public RemoteConfigTask() {
        super("RemoteConfigTask", true);
    }

    @Override
    public void run() {
    }

    public final void init() {
        String host;
        // This local shadows the configPath field, which is why the field is read through this.
        // below.
        String configPath;
        long interval;

        if (DebugFlags.isDebug) {
            host = this.backupHost;
            configPath = this.backupConfigPath;
            interval = 10L;
        } else {
            host = this.HOST;
            configPath = this.configPath;
            interval = 15 * 60L;
        }

        ConfigManager configManager = ConfigManager.INSTANCE;
        Application application = QuantumApplication.getApplication();
        Context applicationContext = application.getApplicationContext();
        ConfigSetting.Builder settings = new ConfigSetting.Builder(applicationContext);
        // The chosen host goes through ApiUrls.onServer rather than being set as is, in the same
        // way as in FeedbackTask.
        settings.setHost(ApiUrls.onServer(host));
        settings.setPath(configPath);
        settings.setFetchInterval(interval);
        configManager.init(settings.build());
    }
}

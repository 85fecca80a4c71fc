/*
 * Redirects the launch to MainActivity without animation and then finishes the current activity.
 * The new intent carries over the original intent's data URI and its "from" extra. When the
 * application is in debug mode, it removes the appEnterInterstitial task and switches debug mode
 * off. Returns null rather than itself.
 */
package app.launch.source;

import android.app.Activity;
import android.content.Intent;

import app.ads2.AdPlacements;
import app.util2.DownloadTaskManager;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.ui.activities.MainActivity;

public class HomeOpenSource extends AbstractOpenSource {

    public HomeOpenSource(int type) {
        super(type);
    }

    @Override
    public OpenSource open(Activity activity) {

        Intent intent = new Intent(activity, MainActivity.class);
        // Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.setFlags(65536);

        Intent activityIntent = activity.getIntent();
        if (activityIntent != null) {
            // The data and the from extra are copied only when present, so MainActivity sees them
            // unset otherwise.
            if (activityIntent.getData() != null) {
                intent.setData(activityIntent.getData());
            }
            if (activityIntent.getStringExtra("from") != null) {
                intent.putExtra("from", activityIntent.getStringExtra("from"));
            }
        }
        activity.startActivity(intent);
        activity.finish();

        if (QuantumApplication.getApplication().isDebugMode()) {
            DownloadTaskManager.removeTask(AdPlacements.appEnterInterstitial);
            QuantumApplication.getApplication().setDebugMode(false);
        }
        return null;
    }
}

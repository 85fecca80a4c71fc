/*
 * When the player finishes, refreshes the main screen's fragment, but only if the most recently
 * tracked activity is the main activity.
 */
package app.bridge;

import android.app.Activity;

import app.audio.player.PlayerHost;
import app.ui.AppManager;

import com.galrifen.player.ui.activities.MainActivity;

public final class MainActivityBridge implements PlayerHost {

    @Override
    public void onFinish() {
        Activity activity = AppManager.Companion.getInstance().getLastActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).refreshMainFragment();
        }
    }

}

/*
 * Receives notification-bar action broadcasts and turns each into a player command, or opens the
 * detail screen for a click. When no audio service is bound, it registers itself as a
 * MusicBarCallback and binds the service, and the action kept in pendingAction is handled later in
 * showMusicBar. Every command except the click first sets the stats tracker's source to "1_", and
 * close, previous and next also send a play_action event.
 */
package com.ixnobex.feature.audio.player.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.player.callback.MusicBarCallback;
import app.audio.manager.PlayerServiceManager;
import app.player.stats.StatsTracker;
import app.ui.StatusBarUtil;
import app.base.util.StringUtils;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class AudioNotifyReceiver extends BroadcastReceiver implements MusicBarCallback {

    /**
     * Context from the latest onReceive, used later when the click action opens the detail
     * activity and collapses the status bar.
     */
    public Context mContext;
    /**
     * Action to run once the service connects; onReceive stores an action here only while it is
     * empty.
     */
    public String pendingAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        String action = intent.getAction();
        if (StringUtils.isEmpty(pendingAction)) {
            pendingAction = action;
        }
        // Without a bound service the action is handled once the service connects
        if (null == PlayerServiceManager.getInstance().getService()) {
            AudioPlayerApplication.getApplication().addMusicBarCallback(this);
            AudioPlayerApplication.getApplication().bindAudioService();
        } else {
            handleAction(action);
        }
    }

    @Override
    public void showMusicBar() {
        // After handling the stored action, the receiver removes itself from the application's
        // music-bar callbacks.
        handleAction(pendingAction);
        AudioPlayerApplication.getApplication().removeMusicBarCallback(this);
    }

    /**
     * Any action other than the five handled strings, including null, does nothing.
     */
    public final void handleAction(String action) {
        if ("audio_notify_close".equals(action)) {
            StatsTracker.getInstance().setFrom("1_");
            StatsTracker.getInstance().sendEvent("play_action", "from",
                    "notify_bar", "type", "music", "act", "close");
            PlayerServiceManager.getInstance().destroy();
        } else if ("audio_notify_pre".equals(action)) {
            StatsTracker.getInstance().setFrom("1_");
            StatsTracker.getInstance().sendEvent("play_action", "from",
                    "notify_bar", "type", "music", "act", "pre");
            PlayerServiceManager.getInstance().playPrevious();
        } else if ("audio_notify_next".equals(action)) {
            StatsTracker.getInstance().setFrom("1_");
            StatsTracker.getInstance().sendEvent("play_action", "from",
                    "notify_bar", "type", "music", "act", "next");
            PlayerServiceManager.getInstance().playNext();
        } else if ("audio_notify_state".equals(action)) {
            StatsTracker.getInstance().setFrom("1_");
            PlayerServiceManager.getInstance().onNotificationAction();
        } else if("audio_notify_click".equals(action)) {
            AudioInfoBean info = PlayerServiceManager.getInstance().getCurrentAudio();
            AudioPlayerDetailActivity.start(mContext, info);
            StatusBarUtil.collapseStatusBar(mContext);
        }
    }
}

/*
 * Starts audio playback for a prepared bean. It registers the outMusicPlayBackInterstitial task
 * and builds a player state that marks the bean as playing and loading. It then binds the player
 * view from ServiceLocator to the activity, and only after that marks the owning source finished.
 */
package app.launch.source;

import android.app.Activity;

import app.ads2.AdPlacements;
import app.audio.player.PlayerState;
import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import app.util2.DownloadTaskManager;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class PlayAudioTask implements Runnable {
    public final Activity activity;
    public final AudioInfoBean bean;
    public final AbstractOpenSource source;

    public PlayAudioTask(AbstractOpenSource source, AudioInfoBean bean, Activity activity) {
        this.source = source;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadTaskManager.addTask(AdPlacements.outMusicPlayBackInterstitial);
        PlayerView2 playerView = ServiceLocator.getService(PlayerView2.class);
        PlayerState.Builder builder = new PlayerState.Builder();
        builder.setCurrentBean(this.bean);
        builder.setPlaying(true);
        builder.setLoading(true);
        PlayerState state = builder.build();

        playerView.bindToActivity(activity, state);
        // finished is set after bindToActivity returns, so a source reported as finished has
        // already handed its track to the player.
        AbstractOpenSource.updateFinished(this.source, true);
    }
}

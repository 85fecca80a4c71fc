/*
 * Receives the player service's callbacks and applies them to AudioPlayerClient. onAudioInfo first
 * runs reportState for analytics timing, then records the state and the last audio id, notifies
 * every listener and runs extra steps for states 4, 6 and 8. onStatus wires the audio session into
 * EqualizerPresenter. Progress and visualizer data go straight to the listeners.
 */
package app.player.client;

import app.audio.client.IAudioClient;
import app.audio.manager.PlayerServiceManager;
import app.base.util.StringUtils;
import app.equalizer.mvp.EqualizerPresenter;
import app.playback.util.PlayCounter;
import app.player.stats.StatsTracker;
import app.base.prefs.GuidePreferences;
import app.media.base.thread.task.delay.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.io.File;

public class PlayerStateListener extends IAudioClient.AudioClientStub {
    public final AudioPlayerClient client;

    public PlayerStateListener(AudioPlayerClient client) {
        this.client = client;
    }

    @Override
    public void onAudioInfo(int state, AudioInfoBean bean) {
        // reportState must run before client.status changes, because reportPlayExit reads the
        // previous state to choose the play time.
        reportState(state, bean);
        if (1 == state){
            PlaybackManager.getInstance().setCurrentBean(bean);
        }

        client.status = state;
        GuidePreferences.putLong("last_play_audio_id", bean.getId());
        int size = client.listeners.size();
        for (int i = 0; i < size; i++) {
            client.listeners.get(i).onStateChanged(state, bean);
        }
        if (state == 4) {
            // State 4 stops the service through the application context, then counts the play and
            // releases the equalizer; state 6 does the last two steps without stopping; state 8
            // schedules the error toast.
            AudioPlayerClient.getInstance().unbindAndStop(AudioPlayerApplication.getApplication());
            PlayCounter.increment();

            EqualizerPresenter.getInstance().release();
        }else if (state == 6) {
            PlayCounter.increment();
            EqualizerPresenter.getInstance().release();
        }else if (state == 8) {
            DelayedTaskHelper.execute(2, new ErrorToastRunnable(this));
        }
    }

    public final void reportState(int state, AudioInfoBean bean){
        if (bean == null){
            return;
        }
        String hasCover = "0";
        // hasCover is "1" only when the cover path is non-empty and that file exists on disk.
        if (!StringUtils.isEmpty(bean.getCover()) && new File(bean.getCover()).exists()) {
            hasCover = "1";
        }
        switch (state){
            case 1:
                client.playStartTime = System.currentTimeMillis();
                // Example: two state 1 callbacks for id 7 with a state 2 between them send one
                // play_begin, but each resets playStartTime.
                if (client.currentAudioId != bean.getId()) {
                    StatsTracker.getInstance().sendEvent("play_begin", "from", StatsTracker.getInstance().getFrom(),
                            "type", "music", "state", hasCover, "duration", ""+bean.getDuration());
                    client.currentAudioId = bean.getId();
                }
                break;
            case 2:
                // Example: playStartTime 10000 and a state 2 at 13000 add 3000.
                client.accumulatedPlayTime += (System.currentTimeMillis() - client.playStartTime);
                break;
            case 4:
                client.reportPlayExit();
                break;
            case 6:
                // Zero means no state 1 has been seen yet, so no exit is reported.
                if (client.playStartTime == 0) {
                    return;
                }
                client.reportPlayExit();
                break;
            case 5:
                // The from value set here is what the next play_begin event reports.
                StatsTracker.getInstance().setFrom("1_");
                client.reportPlayExit();
                break;
        }
    }

    @Override
    public void onStatus(int audioSessionId) {
        // Each value the presenter passes back is forwarded to PlayerServiceManager.seekTo.
        EqualizerPresenter.getInstance().setOnReverbIdChanged(x -> {
            PlayerServiceManager.getInstance().seekTo(x);
            return null;
        });
        DelayedTaskHelper.execute(2, () -> EqualizerPresenter.getInstance().setAudioSessionId(audioSessionId));
    }

    @Override
    public void onProgress(long progress) {
        int size = client.listeners.size();
        for (int i = 0; i < size; i++) {
            client.listeners.get(i).onProgress(progress);
        }
    }

    @Override
    public void onData(byte[] bytes) {
        if (client.listeners != null) {
            for (int i = 0; i < client.listeners.size(); i++) {
                client.listeners.get(i).onVisualizerData(bytes);
            }
        }
    }
}

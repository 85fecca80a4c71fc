/*
 * Applies one state change to the detail screen when run. The state is always set and the controls
 * refreshed, state 1 also loads the new audio info and starts the cover animation, and state 4
 * closes the screen.
 */
package app.player.ui;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public final class PlayStateUpdater implements Runnable {
    public final AudioPlayerDetailActivity activity;

    public final AudioInfoBean audioBean;

    public final int state;

    public PlayStateUpdater(AudioPlayerDetailActivity activity, int i, AudioInfoBean audioInfoBean) {
        this.activity = activity;
        this.state = i;
        this.audioBean = audioInfoBean;
    }

    @Override
    public final void run() {
        this.activity.setPlayState(this.state);
        if (1 == this.state) {
            this.activity.setAudioInfo(this.audioBean);
            this.activity.bindAudioInfo();
            this.activity.startCoverAnimation();
        }
        // Runs after the state 1 steps so the controls reflect the new audio info.
        this.activity.updateControls();
        if (4 == this.state) {
            this.activity.finish();
        }
    }
}

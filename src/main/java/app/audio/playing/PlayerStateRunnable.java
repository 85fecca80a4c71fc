/*
 * Applies a player state change to an AudioControllerView: it stores the state, and for state 1
 * also stores the bean and updates the song display, then refreshes the play-state UI. For other
 * states the track shown before stays in place.
 */
package app.audio.playing;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

public final class PlayerStateRunnable implements Runnable {

    public final AudioControllerView controller;
    public final int state;
    public final AudioInfoBean bean;

    @Override
    public final void run() {
        AudioControllerView.setPlayState(controller, state);
        if (1 == state) {
            AudioControllerView.setCurrentBean(controller, bean);
            AudioControllerView.updateSong(controller, bean);
        }
        AudioControllerView.refreshPlayState(controller);
    }

    public PlayerStateRunnable(AudioControllerView controller, int state, AudioInfoBean bean) {
        this.controller = controller;
        this.state = state;
        this.bean = bean;
    }
}

/*
 * Handles the bar's play/pause button by reading the controller's play state and choosing a
 * PlayerServiceManager call, each branch sending a StatsTracker event. States 1 and 3 pause, state
 * 2 resumes, and states 0, 4 and 5 call playAudio with the controller's current bean; any other
 * value is only logged.
 */
package app.audio.playing;

import android.view.View;

import app.audio.manager.PlayerServiceManager;
import app.player.stats.StatsTracker;
import app.util.Logger;

import com.ixnobex.feature.audio.player.views.AudioControllerView;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final AudioControllerView controller;

    @Override
    public final void onClick(View v) {
        switch (AudioControllerView.getPlayState(controller)) {
            case 1:
                //// pause
                PlayerServiceManager.getInstance().pause();
                StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "bar_pause");
                break;
            case 2:
                //// resume
                StatsTracker.getInstance().setFrom("1_");
                PlayerServiceManager.getInstance().resume();
                StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "bar_play");
                break;
            case 3:
                //// pause
                PlayerServiceManager.getInstance().pause();
                StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "bar_pause");
                break;
            case 0:
            case 4:
            case 5:
                // Unlike case 2, the event is sent before setFrom here, while the player call
                // still comes after setFrom.
                StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "bar_play");
                StatsTracker.getInstance().setFrom("1_");
                // playAudio gets whatever bean the controller holds, which PlayerStateRunnable
                // updates on state 1.
                PlayerServiceManager.getInstance().playAudio(AudioControllerView.getCurrentBean(controller));
                break;
            default:
                Logger.error("===onPlayerStatus==", "onPlayerStatus ===============default============= ");
                break;
        }
    }

    public PlayPauseClickListener(AudioControllerView controller) {
        this.controller = controller;
    }
}

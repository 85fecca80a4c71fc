/*
 * Posted when the manager's showMusicBar fires: replays the manager's queued calls and pending
 * action, then removes the manager from the application's music bar callbacks.
 */
package app.audio.manager;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;

public class PlayerReleaseRunnable implements Runnable {
    public final PlayerServiceManager manager;

    public PlayerReleaseRunnable(PlayerServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runPendingAction();
        AudioPlayerApplication.getApplication().removeMusicBarCallback(manager);
    }
}

/*
 * Runnable that starts the presenter's player wrapper only when it was built with shouldResume
 * true and the wrapper exists; otherwise it does nothing.
 */
package app.player.ui2;

public class ResumePlaybackTask implements Runnable {
    public final BasePlayerView presenter;

    public final boolean shouldResume;

    public ResumePlaybackTask(BasePlayerView presenter, boolean shouldResume) {
        this.presenter = presenter;
        this.shouldResume = shouldResume;
    }

    @Override
    public void run() {
        if (this.shouldResume && BasePlayerView.getPlayerWrapper(presenter) != null) {
            BasePlayerView.getPlayerWrapper(presenter).startPlayer();
        }
    }
}

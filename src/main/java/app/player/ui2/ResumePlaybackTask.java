package app.player.ui2;

public class ResumePlaybackTask implements Runnable {
    public final PlayerPresenter presenter;

    public final boolean shouldResume;

    public ResumePlaybackTask(PlayerPresenter presenter, boolean shouldResume) {
        this.presenter = presenter;
        this.shouldResume = shouldResume;
    }

    @Override
    public void run() {
        // Resumes only when asked to and a player wrapper exists. Otherwise it does nothing.
        if (this.shouldResume && PlayerPresenter.getPlayerWrapper(presenter) != null) {
            PlayerPresenter.getPlayerWrapper(presenter).resume();
        }
    }
}

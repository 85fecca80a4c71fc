package app.player.ui2;

/**
 * Runnable wrapper that calls BasePlayerView.goBack on the given presenter.
 */
public class ReloadTask implements Runnable {
    public final BasePlayerView presenter;

    public ReloadTask(BasePlayerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        BasePlayerView.goBack(presenter);
    }
}

package app.player.ui2;

/**
 * Runnable wrapper that calls PlayerPresenter.goBack on the given presenter.
 */
public class ReloadTask implements Runnable {
    public final PlayerPresenter presenter;

    public ReloadTask(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        PlayerPresenter.goBack(presenter);
    }
}

package app.player.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0 wrapper that calls PlayerPresenter.goBack on the given presenter.
 */
public class ResetAction implements Function0<Unit> {
    public final PlayerPresenter presenter;

    public ResetAction(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        PlayerPresenter.goBack(presenter);
        return null;
    }
}

package app.player.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0 wrapper that calls BasePlayerView.goBack on the given presenter.
 */
public class ResetAction implements Function0<Unit> {
    public final BasePlayerView presenter;

    public ResetAction(BasePlayerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        BasePlayerView.goBack(presenter);
        return null;
    }
}

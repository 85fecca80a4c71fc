/*
 * Function0 that, when invoked, passes its captured index to the fragment's onHistoryCleared and
 * returns Unit.
 */
package app.home.video;

import com.galrifen.player.ui.fragment.HomeVideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeTabIndexAction extends Lambda implements Function0 {
    public final HomeVideoFragment fragment;
    public final int i;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        fragment.onHistoryCleared(this.i);
    }

    public HomeTabIndexAction(HomeVideoFragment fragment, int i) {
        super(0);
        this.fragment = fragment;
        this.i = i;
    }
}

/*
 * One-argument Kotlin function that ignores its numeric time argument and asks the tab layout to
 * refresh its playing state.
 */
package app.ui.util;

import com.galrifen.player.ui.widget.toolbar.SimpleTabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TabLayoutTimeCallback extends Lambda implements Function1 {
    public final SimpleTabLayout tabLayout;

    public TabLayoutTimeCallback(SimpleTabLayout simpleTabLayout) {
        super(1);
        this.tabLayout = simpleTabLayout;
    }

    @Override
    public final Object invoke(Object value) {
        // An argument that is not a Number fails here with ClassCastException.
        onDelayElapsed(((Number) value).longValue());
        return Unit.INSTANCE;
    }

    public final void onDelayElapsed(long time) {
        this.tabLayout.updatePlayingState();
    }
}

/*
 * A Kotlin no-argument function that refreshes its StarView; invoke runs the refresh and returns
 * Unit, so it fits Function0 and can be wrapped by FunctionRunnable.
 */
package app.audio.playing;

import com.ixnobex.feature.audio.player.views.StarView;

public final class StarRefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final StarView starView;

    @Override
    public Object invoke() {
        this.refresh();
        return kotlin.Unit.INSTANCE;
    }

    public final void refresh() {
        StarView.refresh(this.starView);
    }

    public StarRefreshAction(StarView starView) {
        super(0);
        this.starView = starView;
    }
}

/*
 * Bridges Kotlin's function type to a float player's resize. invoke unboxes the arguments and
 * hands them to onLayoutChange, which resizes the attached player view if there is one and then
 * always sets the zoom from the new width.
 */
package app.player.model;

import com.ixnobex.feature.player.ui.FloatPlayer;

import app.player.ui2.BasePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin four-argument lambda for float-player layout changes (x, y, width, height).
 */
public final class FloatPlayerCallback extends Lambda<Unit> implements Function4<Integer, Integer, Integer, Integer, Unit> {
    public final FloatPlayer floatPlayer;

    /**
     * x and y are not used; only width and height have an effect.
     */
    public final void onLayoutChange(int x, int y, int width, int height) {
        BasePlayerView p = FloatPlayer.getPlayer(this.floatPlayer);
        if (p != null) {
            p.setPlayerSize(width, height);
        }

        FloatPlayer.setZoomFromWidth(this.floatPlayer, width);
    }

    @Override
    public Unit invoke(Integer x, Integer y, Integer width, Integer height) {
        // Unboxing throws NullPointerException if any argument is null.
        this.onLayoutChange(x, y, width, height);
        return Unit.INSTANCE;
    }

    public FloatPlayerCallback(FloatPlayer floatPlayer) {
        // The 4 is the arity passed to Kotlin's Lambda base class.
        super(4);
        this.floatPlayer = floatPlayer;
    }
}

package app.player.model;

import com.ixnobex.feature.player.ui.FloatPlayer;

import app.player.ui2.BasePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin four-argument lambda for float-player layout changes. Every argument must be a Number, or
 * the casts in invoke throw ClassCastException.
 */
public final class FloatPlayerCallback extends Lambda implements Function4 {
    public final FloatPlayer floatPlayer;

    public final void onLayoutChange(int x, int y, int width, int height) {
        BasePlayerView p = FloatPlayer.getPlayer(this.floatPlayer);
        if (p != null) {
            p.setPlayerSize(width, height);
        }

        // The zoom follows the width even when no player is attached.
        FloatPlayer.setZoomFromWidth(this.floatPlayer, width);
    }

    @Override
    public Object invoke(Object x, Object y, Object width, Object height) {
        this.onLayoutChange(((Number)x).intValue(), ((Number)y).intValue(), ((Number)width).intValue(), ((Number)height).intValue());
        return Unit.INSTANCE;
    }

    public FloatPlayerCallback(FloatPlayer floatPlayer) {
        super(4);
        this.floatPlayer = floatPlayer;
    }
}

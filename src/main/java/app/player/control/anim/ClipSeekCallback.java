/*
 * Adapts a five-argument Kotlin callback from VideoCliperView for seeking. The start and end pixel
 * offsets are multiplied by the view's getMsPerPixelOf factor, stored on the view and clamped. The
 * clamped values then go to an optional outer callback, together with the view's duration, the
 * position and the seeking flag.
 */
package app.player.control.anim;

import com.ixnobex.feature.player.ui.controller.views.VideoCliperView;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

/**
 * Clip seek callback for the clipper view.
 */
public final class ClipSeekCallback extends Lambda implements Function5 {
    public final VideoCliperView clipView;
    public final Function5 callback;

    public ClipSeekCallback(final VideoCliperView clipView, final Function5 callback) {
        // super(5) gives Kotlin the lambda's arity.
        super(5);
        this.clipView = clipView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object s, Object e, Object d, Object p, Object f) {
        // The arguments arrive boxed: the first four must be Numbers and the last a Boolean, or
        // the casts throw.
        this.onClipChanged(((Number) s).intValue(), ((Number) e).intValue(), ((Number) d).intValue(), ((Number) p).intValue(), ((Boolean) f).booleanValue());
        return Unit.INSTANCE;
    }

    public final void onClipChanged(final int start, final int end, final int duration, final int position, final boolean seeking) {
        // For example, a start of 120 px at a factor of 50 stores 6000; the product is truncated
        // to long.
        VideoCliperView.setStartDuration(this.clipView, (long) (start * VideoCliperView.getMsPerPixelOf(clipView)));
        VideoCliperView.setEndDuration(this.clipView, (long) (end * VideoCliperView.getMsPerPixelOf(clipView)));
        VideoCliperView.applyClampStartEnd(this.clipView);
        Function5 callback = this.callback;
        if (callback != null) {
            // Values are read back from the view, not taken from the local results, so the
            // callback sees them after applyClampStartEnd.
            callback.invoke(this.clipView.getStartDuration(),
                    this.clipView.getEndDuration(),
                    VideoCliperView.getDurationOf(this.clipView),
                    position,
                    seeking);
        }
    }
}

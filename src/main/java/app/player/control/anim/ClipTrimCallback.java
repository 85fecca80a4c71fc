/*
 * Handles trim updates from VideoCliperView in the same way ClipSeekCallback handles seeking. It
 * converts the trim, start and end pixel offsets with the view's getMsPerPixelOf factor. Start and
 * end are stored on the view and clamped, and the results go to an optional outer callback.
 */
package app.player.control.anim;

import com.ixnobex.feature.player.ui.controller.views.VideoCliperView;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

/**
 * Clip trim callback for the clipper view.
 */
public final class ClipTrimCallback extends Lambda implements Function5 {
    public final VideoCliperView clipView;
    public final Function5 callback;

    public ClipTrimCallback(final VideoCliperView clipView, final Function5 callback) {
        super(5);
        this.clipView = clipView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object s, Object e, Object d, Object p, Object f) {
        // Unlike the seek callback, the fifth argument is cast to Number, so a Boolean passed
        // there throws ClassCastException.
        this.onTrimChanged(((Number) s).intValue(), ((Number) e).intValue(), ((Number) d).intValue(), ((Number) p).intValue(), ((Number) f).intValue());
        return Unit.INSTANCE;
    }

    public final void onTrimChanged(final int trim, final int start, final int end, final int position, final int fromUser) {
        // trimDur is only converted, never stored on the view, so it reaches the callback without
        // clamping; for example, a trim of 10 at a factor of 40 gives 400.
        final long trimDur = (long) (trim * VideoCliperView.getMsPerPixelOf(clipView));
        final long startDur = (long) (start * VideoCliperView.getMsPerPixelOf(clipView));
        VideoCliperView.setStartDuration(this.clipView, startDur);
        final long endDur = (long) (end * VideoCliperView.getMsPerPixelOf(clipView));
        VideoCliperView.setEndDuration(this.clipView, endDur);
        VideoCliperView.applyClampStartEnd(this.clipView);
        Function5 callback = this.callback;
        if (callback != null) {
            // The outgoing order differs from the incoming one: trim first, then the clamped start
            // and end, the view's duration and fromUser; the position is not passed on.
            callback.invoke(trimDur,
                    clipView.getStartDuration(),
                    clipView.getEndDuration(),
                    VideoCliperView.getDurationOf(clipView),
                    fromUser);
        }
    }
}

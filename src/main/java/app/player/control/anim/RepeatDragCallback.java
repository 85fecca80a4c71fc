/*
 * Takes drag updates from ABRepeatView as a five-argument Kotlin function. Each update makes the
 * indicator fully opaque and removes the pending hide task, so the controls stay up during the
 * drag. For handle 0 it moves the start time to the drag position, refreshes the range, shows the
 * controls and logs an AB_repeat drag_pos event. Any other handle resets the view's drag state.
 */
package app.player.control.anim;

import android.os.Handler;
import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

/**
 * Repeat drag position callback for the A-B repeat view.
 */
public final class RepeatDragCallback extends Lambda implements Function5 {
    public final ABRepeatView repeatView;

    public RepeatDragCallback(ABRepeatView repeatView) {
        super(5);
        this.repeatView = repeatView;
    }

    @Override
    public Object invoke(Object pos, Object start, Object end, Object dur, Object handle) {
        // All five arguments are cast to Number; the first four become long and the handle becomes
        // an int.
        this.onDragPosition(((Number) pos).longValue(), ((Number) start).longValue(), ((Number) end).longValue(), ((Number) dur).longValue(), ((Number) handle).intValue());
        return Unit.INSTANCE;
    }

    public final void onDragPosition(final long pos, final long start, final long end, final long duration, final int handle) {
        View ind = ABRepeatView.getIndicatorView(repeatView);
        if (ind != null) ind.setAlpha(1.0f);
        Handler h = ABRepeatView.getHandler(repeatView);
        if (h != null) h.removeCallbacks(ABRepeatView.getHideTask(repeatView));
        if (handle == 0) {
            ABRepeatView.setStartTime(repeatView, pos);
            ABRepeatView.refreshRange(repeatView);
            ABRepeatView.showControls(repeatView);
            EventBuilder ev = EventTracker.create("AB_repeat");
            ev.put("act", "drag_pos");
            // Integer division: a pos of 65400 is logged as duration "65".
            ev.put("duration", String.valueOf(pos / 1000));
            ev.send();
        } else {
            ABRepeatView.resetDragState(repeatView);
        }
    }
}

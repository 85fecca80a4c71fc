/*
 * Takes range changes from ABRepeatView as a five-argument Kotlin function: start, end, duration,
 * handle and fromUser. Unless a drag is in progress, it keeps the controls up and stores the range
 * length in whole seconds. For handle 0 it also stores start and end, refreshes and shows the
 * controls, and logs an AB_repeat event; other handles reset the drag state. The dragging flag is
 * cleared on every call, so one change that arrives mid-drag is skipped and the next is processed.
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
 * Repeat range change callback for the A-B repeat view.
 */
public final class RepeatRangeCallback extends Lambda implements Function5 {
    public final ABRepeatView repeatView;

    public RepeatRangeCallback(ABRepeatView repeatView) {
        super(5);
        this.repeatView = repeatView;
    }

    @Override
    public Object invoke(Object s, Object e, Object d, Object h, Object f) {
        this.onRangeChanged(((Number) s).longValue(), ((Number) e).longValue(), ((Number) d).longValue(), ((Number) h).intValue(), ((Boolean) f).booleanValue());
        return Unit.INSTANCE;
    }

    public final void onRangeChanged(final long start, final long end, final long duration, final int handle, final boolean fromUser) {
        // While dragging, this update is ignored apart from the flag reset at the end.
        if (!ABRepeatView.isDragging(repeatView)) {
            View ind = ABRepeatView.getIndicatorView(repeatView);
            if (ind != null) ind.setAlpha(1.0f);
            Handler h = ABRepeatView.getHandler(repeatView);
            if (h != null) h.removeCallbacks(ABRepeatView.getHideTask(repeatView));
            // Truncating division of the millisecond values; for example, a start of 12000 and an
            // end of 27900 give 15 seconds.
            int dur = (int) ((end - start) / 1000L);
            ABRepeatView.setDurationSeconds(repeatView, dur);
            if (handle == 0) {
                ABRepeatView.setStartTime(repeatView, start);
                ABRepeatView.setEndTime(repeatView, end);
                ABRepeatView.refreshRange(repeatView);
                ABRepeatView.showControls(repeatView);
                // fromUser only picks the act name, drag_length when true and drag_bar when false;
                // both events log the same seconds.
                if (fromUser) {
                    EventBuilder ev = EventTracker.create("AB_repeat");
                    ev.put("act", "drag_length");
                    ev.put("duration", String.valueOf(dur));
                    ev.send();
                } else {
                    EventBuilder ev = EventTracker.create("AB_repeat");
                    ev.put("act", "drag_bar");
                    ev.put("duration", String.valueOf(dur));
                    ev.send();
                }
            } else {
                ABRepeatView.resetDragState(repeatView);
            }
        }
        ABRepeatView.setDragging(repeatView, false);
    }
}

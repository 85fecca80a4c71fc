/*
 * Initializes an ABRepeatView's clip view. It reapplies the clip view's own start and end as its
 * range, then moves the cursor to the current playback position taken from the repeat listener.
 */
package app.player.control.anim;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;
import com.ixnobex.feature.player.ui.controller.views.VideoCliperView;
import com.player.ui.R;

public final class RepeatInitTask implements Runnable {
    public final ABRepeatView this$0;

    public RepeatInitTask(ABRepeatView aBRepeatView) {
        this.this$0 = aBRepeatView;
    }

    @Override
    public final void run() {
        ABRepeatView.initClipView(this.this$0);
        ABRepeatView.RepeatListener listener = ABRepeatView.getRepeatListener(this.this$0);
        // Without a repeat listener the cursor starts at 0.
        long position = listener != null ? listener.getCurrentPosition() : 0L;
        ((VideoCliperView) this.this$0.findCachedViewById(R.id.videoClipView)).setRange(((VideoCliperView) this.this$0.findCachedViewById(R.id.videoClipView)).getStartDuration(), ((VideoCliperView) this.this$0.findCachedViewById(R.id.videoClipView)).getEndDuration());
        // This runs after initClipView and after the range is set back from the clip view's
        // current start and end durations.
        ABRepeatView.setCursorDuration(this.this$0, position);
    }
}

/*
 * Timer tick for ABRepeatView. TimerTask.run executes on the Timer's thread, so the work is posted
 * to the view's thread as a TimerPostRunnable.
 */
package app.player.control.anim;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

import java.util.TimerTask;

public final class RepeatTimerTask extends TimerTask {
    public final ABRepeatView this$0;

    public RepeatTimerTask(ABRepeatView aBRepeatView) {
        this.this$0 = aBRepeatView;
    }

    @Override
    public void run() {
        this.this$0.post(new TimerPostRunnable(this));
    }
}

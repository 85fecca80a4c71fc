/*
 * Wraps ABRepeatView.hideControls in a Runnable, so the hide can be scheduled on a Handler and
 * removed again with removeCallbacks.
 */
package app.player.control.anim;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

/**
 * Runnable that hides the A-B repeat controls.
 */
public final class RepeatHideTask implements Runnable {
    public final ABRepeatView repeatView;

    public RepeatHideTask(ABRepeatView repeatView) {
        this.repeatView = repeatView;
    }

    @Override
    public void run() {
        ABRepeatView.hideControls(repeatView);
    }
}

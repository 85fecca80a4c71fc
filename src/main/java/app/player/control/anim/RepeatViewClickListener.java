/*
 * Passes every click to onRepeatClick on the ABRepeatView it was built with, whichever view was
 * clicked.
 */
package app.player.control.anim;

import android.view.View;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

/**
 * Repeat view click listener.
 */
public final class RepeatViewClickListener implements View.OnClickListener {
    public final ABRepeatView repeatView;

    public RepeatViewClickListener(ABRepeatView repeatView) {
        this.repeatView = repeatView;
    }

    @Override
    public final void onClick(View it) {
        repeatView.onRepeatClick();
    }
}

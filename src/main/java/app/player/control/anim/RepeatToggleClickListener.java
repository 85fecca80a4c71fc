/*
 * Toggles the ABRepeatView controls on click, using the indicator's alpha as the visibility state.
 * An alpha of exactly 1.0 means the controls are shown, so they are hidden; any other alpha, or a
 * missing indicator, shows them.
 */
package app.player.control.anim;

import android.view.View;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

/**
 * Repeat toggle click listener: toggles repeat controls visibility.
 */
public final class RepeatToggleClickListener implements View.OnClickListener {
    public final ABRepeatView repeatView;

    public RepeatToggleClickListener(ABRepeatView repeatView) {
        this.repeatView = repeatView;
    }

    @Override
    public final void onClick(View it) {
        View ind = ABRepeatView.getIndicatorView(repeatView);
        if (ind != null && ind.getAlpha() == 1.0f) {
            ABRepeatView.hideControls(repeatView);
        } else {
            ABRepeatView.showControls(repeatView);
        }
    }
}

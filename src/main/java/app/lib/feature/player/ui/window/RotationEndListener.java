package app.lib.feature.player.ui.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.video.util.PlayerPrefs;

import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView;

/**
 * Flips the background-play icon again after each turn while its tip has not been clicked.
 */
public final class RotationEndListener extends AnimatorListenerAdapter {
    public final FloatPlayerControllerView view;

    public RotationEndListener(FloatPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startRotationAnimation(!PlayerPrefs.hasClickedPlayBackground());
    }
}

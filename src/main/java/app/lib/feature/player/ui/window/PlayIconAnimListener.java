package app.lib.feature.player.ui.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView;
import com.player.ui.R;

/**
 * Takes the play icon away once it has faded out, unless the controls came back meanwhile.
 */
public final class PlayIconAnimListener extends AnimatorListenerAdapter {
    public final FloatPlayerControllerView view;

    public PlayIconAnimListener(FloatPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.isActive()) {
            view.findCachedView(R.id.ivPlayOrPause).setVisibility(View.GONE);
        }
    }
}

package app.player.control.anim;

import android.view.View;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

/**
 * Connects the repeat view to the controller for position reads and cancel handling.
 */
public class RepeatViewListener implements ABRepeatView.Callback {

    public final MovieControllerView controller;

    public RepeatViewListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public long getCurrentPosition() {
        return controller.getPlayPosition();
    }

    @Override
    public void onRepeatCancel() {
        // The lock is toggled only while seeking is set.
        if (controller.seeking) {
            MovieControllerView.callToggleLock(controller);
        }
        // Clears the initialized flag and makes the content layout visible again.
        controller.initialized = false;
        MovieControllerView.getContentLayout(controller).setVisibility(View.VISIBLE);
    }
}

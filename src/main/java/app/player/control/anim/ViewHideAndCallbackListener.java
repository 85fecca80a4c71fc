/*
 * When the observed animator ends, passes five views to the controller's showViews and then sets
 * overlayView GONE. If a callback is registered, it then asks that callback to show the overlay
 * for the anchor given at construction.
 */
package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewHideAndCallbackListener extends AnimatorListenerAdapter {

    public final MovieControllerView controller;
    public final View hideView;
    public final View anchorView;

    public ViewHideAndCallbackListener(MovieControllerView controller, View hideView, View anchorView) {
        this.controller = controller;
        this.hideView = hideView;
        this.anchorView = anchorView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        MovieControllerView.showViews(controller,
                new View[]{controller.overlayView,
                        MovieControllerView.getSubtitleView(controller),
                        MovieControllerView.getSettingsView(controller),
                        hideView,
                        MovieControllerView.getLockButton(controller)});
        // overlayView is set GONE after showViews, so this step sets its final visibility whatever
        // showViews did with it.
        controller.overlayView.setVisibility(View.GONE);
        // With no callback registered, nothing is shown for the anchor.
        if (controller.callback != null) {
            controller.callback.showOverlayView(anchorView);
        }
    }
}

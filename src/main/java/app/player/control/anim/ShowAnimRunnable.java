/*
 * Centres two ripple views on the anchor view's left/top point, then plays a combined animation. A
 * fresh AnimatorSet stored on the controller starts two pulse animators on the ripples together
 * with the double-click animator.
 */
package app.player.control.anim;

import android.animation.AnimatorSet;

public class ShowAnimRunnable implements Runnable {

    public final MovieControllerView controller;

    public ShowAnimRunnable(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int l = MovieControllerView.getAnchorView(controller).getLeft();
        int t = MovieControllerView.getAnchorView(controller).getTop();
        // Subtracting half the ripple's width and height centres it on the point. For example, a
        // 200-pixel-wide ripple with anchor left 500 gets x = 400.
        MovieControllerView.getFirstRippleView(controller).setX(l - MovieControllerView.getFirstRippleView(controller).getWidth() / 2);
        MovieControllerView.getFirstRippleView(controller).setY(t - MovieControllerView.getFirstRippleView(controller).getHeight() / 2);
        // The second ripple's offset also uses the first ripple's width and height, so both
        // ripples get the same x and y.
        MovieControllerView.getSecondRippleView(controller).setX(l - MovieControllerView.getFirstRippleView(controller).getWidth() / 2);
        MovieControllerView.getSecondRippleView(controller).setY(t - MovieControllerView.getFirstRippleView(controller).getHeight() / 2);
        MovieControllerView.resetDoubleClickState(controller);
        // A new AnimatorSet is created on every run and replaces the controller's previous
        // reference.
        MovieControllerView.setControlsAnimator(controller, new AnimatorSet());
        // playTogether starts all three children at once, so the two ripple pulses and the
        // double-click animation run in parallel.
        MovieControllerView.getControlsAnimator(controller).playTogether(
                MovieControllerView.createPulseAnimator(controller, MovieControllerView.getFirstRippleView(controller), 1f, 1.5f, 0.1f),
                MovieControllerView.createPulseAnimator(controller, MovieControllerView.getSecondRippleView(controller), 0.8f, 1.5f, 0.3f),
                MovieControllerView.callCreateDoubleClickAnimator(controller));
        MovieControllerView.getControlsAnimator(controller).start();
    }
}

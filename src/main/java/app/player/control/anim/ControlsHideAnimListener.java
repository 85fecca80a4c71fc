/*
 * Hides the top, bottom and center control groups when a view Animation ends, leaving the seek
 * group alone. It then schedules message code 5 on the controller's event handler. The controller
 * is blocked from the start of the animation until the groups are GONE and clock updates are
 * cancelled.
 */
package app.player.control.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

public class ControlsHideAnimListener implements Animation.AnimationListener {

    public final MovieControllerView controller;

    public ControlsHideAnimListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.blocked = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MovieControllerView.getTopControls(controller).clearAnimation();
        MovieControllerView.getBottomControls(controller).clearAnimation();
        MovieControllerView.getCenterControls(controller).clearAnimation();
        controller.cancelClockUpdates();
        MovieControllerView.getTopControls(controller).setVisibility(View.GONE);
        MovieControllerView.getBottomControls(controller).setVisibility(View.GONE);
        MovieControllerView.getCenterControls(controller).setVisibility(View.GONE);
        controller.blocked = false;
        Message hideAllMsg = MovieControllerView.getEventHandler(controller).obtainMessage(5);
        // Any pending message 5 is removed before the new one is sent, so repeated hides leave one
        // pending message, due 3000 ms after the latest hide. Obtaining the message first is
        // harmless, because an obtained message is not queued until it is sent.
        MovieControllerView.getEventHandler(controller).removeMessages(5);
        MovieControllerView.getEventHandler(controller).sendMessageDelayed(hideAllMsg, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

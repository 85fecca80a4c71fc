/*
 * Reacts to system UI visibility changes. If the controller has a content view, it schedules
 * UiVisibilityPostRunnable 100 ms later on that view to reapply orientation. When the controller
 * itself is GONE, it also reapplies the activity's system UI flags at once.
 */
package app.player.control.anim;

import android.app.Activity;
import android.view.View;

import app.ui.SystemUiUtils;
import app.util.Logger;

public class UiVisibilityChangeListener implements View.OnSystemUiVisibilityChangeListener {

    public final MovieControllerView controller;

    public UiVisibilityChangeListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        Logger.i(MovieControllerView.getTag(), "onSystemUiVisibilityChange visibility = " + visibility);
        if (MovieControllerView.getContentView(controller) != null) {
            MovieControllerView.getContentView(controller).postDelayed(new UiVisibilityPostRunnable(this), 100);
            if (controller.getVisibility() == View.GONE) {
                // mContext is cast to Activity, so the controller must have been created with an
                // Activity context.
                SystemUiUtils.applyActivitySystemUiFlags((Activity) controller.mContext, 8);
            }
        }
    }
}

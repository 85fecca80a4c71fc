/*
 * Refreshes the presenter's corner hit rects on a global layout, then unregisters itself from the
 * controller view's tree observer, so it normally runs once. If the controller view is missing,
 * nothing is removed here and it can fire again on the next layout.
 */
package player.floatwindow.impl;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatWindowPresenter controller;

    public OneShotLayoutListener(FloatWindowPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        FloatWindowPresenter.refreshCornerRects(controller);
        ViewGroup localView = controller.getControllerView();
        if (localView != null) {
            ViewTreeObserver localViewTreeObserver = localView.getViewTreeObserver();
            if (localViewTreeObserver != null) {
                localViewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
    }
}

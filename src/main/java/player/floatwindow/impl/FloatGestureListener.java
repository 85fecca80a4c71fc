/*
 * Maps confirmed taps and double taps on the floating window to controls on the presenter's
 * controller view. Both handlers hit-test the tap point against the zoom, close, full-screen and
 * play-background rects in that order, and the first match wins. A tap that hits none of them
 * falls through to the view's own tap callback. Controls respond only while the controller view is
 * active; an inactive view receives every tap as a plain tap.
 */
package player.floatwindow.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixnobex.feature.player.ui.floatwindow.interfaces.BaseFloatControllerView;

public final class FloatGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FloatWindowPresenter controller;

    public FloatGestureListener(FloatWindowPresenter controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // When the view is active, a double tap on a control acts as a click on it; otherwise, or
        // when the view is inactive, onDoubleTapped is called. Nothing happens if the presenter
        // has no controller view.
        BaseFloatControllerView controllerView = controller.getControllerView();
        if (controllerView != null) {
            if (controllerView.isActive()) {
                // Coordinates are truncated to whole pixels before the containment test, so 10.9
                // becomes 10.
                if (controllerView.getZoomTouchRect().contains((int) e.getX(), (int) e.getY())) {
                    controllerView.onZoomClick();
                } else if (controllerView.getCloseTouchRect().contains((int) e.getX(), (int) e.getY())) {
                    controllerView.onCloseClick();
                } else if (controllerView.getFullScreenTouchRect().contains((int) e.getX(), (int) e.getY())) {
                    controllerView.onFullScreenClick();
                } else if (controllerView.getPlayBackgroundRect().contains((int) e.getX(), (int) e.getY())) {
                    controllerView.onPlayBackgroundClick();
                } else {
                    BaseFloatControllerView blankTapView = controller.getControllerView();
                    if (blankTapView != null) {
                        blankTapView.onDoubleTapped();
                    }
                }
            } else {
                BaseFloatControllerView inactiveView = controller.getControllerView();
                if (inactiveView != null) {
                    inactiveView.onDoubleTapped();
                }
            }
        }
        // The base SimpleOnGestureListener returns false, so the detector reports the event as not
        // handled.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Runs only once the detector has ruled out a double tap. Each control test also requires
        // isActive, so an inactive view gets onSingleTapped wherever it is tapped.
        BaseFloatControllerView controllerView = controller.getControllerView();
        if (controllerView != null) {
            if (controllerView.getZoomTouchRect().contains((int) e.getX(), (int) e.getY())
                    && controllerView.isActive()) {
                controllerView.onZoomClick();
            } else if (controllerView.getCloseTouchRect().contains((int) e.getX(), (int) e.getY())
                    && controllerView.isActive()) {
                controllerView.onCloseClick();
            } else if (controllerView.getFullScreenTouchRect().contains((int) e
                    .getX(), (int) e.getY())
                    && controllerView.isActive()) {
                controllerView.onFullScreenClick();
            } else if (controllerView.getPlayBackgroundRect().contains((int) e
                    .getX(), (int) e.getY())
                    && controllerView.isActive()) {
                controllerView.onPlayBackgroundClick();
            } else {
                // The controller view is fetched from the presenter again before the fallback
                // call.
                BaseFloatControllerView tappedView = controller.getControllerView();
                if (tappedView != null) {
                    tappedView.onSingleTapped();
                }
            }
        }
        return super.onSingleTapConfirmed(e);
    }
}

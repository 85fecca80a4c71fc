/*
 * Turns gestures on PlayerTouchView into player actions through the view's PlayerActionListener. A
 * touch down calls onVolumeChange. A confirmed single tap calls onPlayPause unless gestures are
 * closed. A double tap picks its action by which third of the screen width was tapped, mirrored
 * for right-to-left layouts. Each action is skipped when the listener is null.
 */
package app.player.control.anim;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.player.control2.PlayerActionListener;
import app.ui.ContextExtKt;
import app.util.ScreenUtils;

import com.ixnobex.feature.player.ui.controller.views.PlayerTouchView;

/**
 * Gesture listener for the player touch view: down, single tap and double tap.
 */
public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerTouchView touchView;
    public final Context context;

    public TouchGestureListener(PlayerTouchView touchView, Context context) {
        this.touchView = touchView;
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // onDown fires for every touch, including touches that go on to become single or double
        // taps.
        PlayerActionListener listener = touchView.getMIControllerTouchCallBack();
        if (listener != null) listener.onVolumeChange();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps do nothing while gestures are closed or the screen is locked, but they still
        // return true, so the event counts as handled.
        if (!touchView.closeGesture && !touchView.getScreenLock()) {
            // The screen is split into three equal zones
            int div = ScreenUtils.getScreenWidth(context) / 3;
            // Zones are based on the screen width, not the view's; on a 1080 px screen, div is
            // 360, so x ≤ 360 is left, x ≥ 720 is right, and anything between is the middle.
            float x = e.getX();
            // Left and right swap actions with the layout direction: right-to-left, the left zone
            // fast-forwards; left-to-right, it goes to the next track.
            if (x <= div) {
                if (ContextExtKt.isRtl(context)) {
                    PlayerActionListener listener = touchView.getMIControllerTouchCallBack();
                    if (listener != null) listener.onFastForward();
                } else {
                    PlayerActionListener listener2 = touchView.getMIControllerTouchCallBack();
                    if (listener2 != null) listener2.onNextTrack();
                }
            } else if (x >= div * 2) {
                if (ContextExtKt.isRtl(context)) {
                    PlayerActionListener listener3 = touchView.getMIControllerTouchCallBack();
                    if (listener3 != null) listener3.onNextTrack();
                } else {
                    PlayerActionListener listener4 = touchView.getMIControllerTouchCallBack();
                    if (listener4 != null) listener4.onFastForward();
                }
            } else {
                // The middle zone calls onScreenLock whatever the layout direction.
                PlayerActionListener listener5 = touchView.getMIControllerTouchCallBack();
                if (listener5 != null) listener5.onScreenLock();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Closed gestures swallow single taps, but screen lock is not checked here, so play/pause
        // still works while the screen is locked.
        if (touchView.closeGesture) return true;
        PlayerActionListener listener = touchView.getMIControllerTouchCallBack();
        if (listener != null) listener.onPlayPause();
        return true;
    }
}

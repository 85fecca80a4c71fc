/*
 * Turns raw touch events on the floating window into corner resizing, dragging and a release
 * animation. onTouch routes down, move and up events to three handlers that share state in fields.
 * The down handler picks a corner zone from the presenter's corner rects. The move handler either
 * resizes from that corner or moves the window by the rounded pointer delta. The up handler
 * reports analytics, stores the window bounds and may start an animation through the presenter's
 * animator; the presenter's gesture detector is fed only the down and up events.
 */
package player.floatwindow.impl;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.base.prefs.GuidePreferences;
import app.util.Logger;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.ui.popup.BaseFloatWindow;
import com.ixnobex.feature.player.ui.floatwindow.interfaces.BaseFloatControllerView;

public final class FloatTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates already applied to the window; each move measures from here and
     * advances them only by the rounded amount it applied.
     */
    public float lastRawX, lastRawY;
    /**
     * Pointer change for the current move, before rounding.
     */
    public float deltaX, deltaY;
    /**
     * Window position computed by the latest drag move.
     */
    public int newX, newY;
    /**
     * Corner being resized: -1 for none, 0 top-left, 2 top-right, 1 bottom-left, 3 bottom-right,
     * as chosen in onActionDown; the same value is passed to resize.
     */
    public int touchZone;
    /**
     * Set by a move and cleared on release; resized decides whether a size report is sent.
     */
    public boolean resized;
    /**
     * Decides whether a position report may be sent on release.
     */
    public boolean dragged;
    public final FloatWindowPresenter controller;
    public FloatTouchListener(FloatWindowPresenter controller) {
        this.controller = controller;
        // Starts with no corner selected, so a move before any down event drags instead of
        // resizing.
        touchZone = -1;
    }

    /**
     * Feeds the gesture detector and records the down point in both the presenter and this
     * listener. It then tests the corner rects in the order top-left, top-right, bottom-left,
     * bottom-right; the first hit selects the zone and returns early.
     */
    public final void onActionDown(MotionEvent event) {
        controller.getGestureDetector()
                .onTouchEvent(event);
        BaseFloatControllerView floatControllerView = controller.getControllerView();
        if (floatControllerView == null) {
            throw new NullPointerException();
        } else {
            floatControllerView.onTouchDown();
            // The presenter keeps the down point so onActionUp can measure total travel against
            // both 3 px and the touch slop.
            FloatWindowPresenter.setDownX(controller, event.getRawX());
            FloatWindowPresenter.setDownY(controller, event.getRawY());
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            // Reset on every down so that a corner chosen in the last gesture does not carry over.
            touchZone = -1;
            Rect rect = controller.getTopLeftRect();
            // If the top-left rect is absent, no corner is tested and the touch becomes a drag.
            // Once it exists, the other three are required; a null one throws, which onTouch
            // swallows, so the dragging flag and animator below are left untouched.
            if (rect != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (rect.contains(x, y)) {
                    touchZone = 0;
                    return;
                } else {
                    rect = controller.getTopRightRect();
                    if (rect == null) {
                        throw new NullPointerException();
                    } else if (rect.contains(x, y)) {
                        touchZone = 2;
                        return;
                    } else {
                        rect = controller.getBottomLeftRect();
                        if (rect == null) {
                            throw new NullPointerException();
                        } else if (rect.contains(x, y)) {
                            touchZone = 1;
                            return;
                        } else {
                            rect = controller.getBottomRightRect();
                            if (rect == null) {
                                throw new NullPointerException();
                            } else {
                                if (rect.contains(x, y)) {
                                    touchZone = 3;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no corner was hit: clears the presenter's dragging flag and stops any
        // running animation so the finger takes over the window. A corner hit returns before this
        // and leaves a running animation alone.
        FloatWindowPresenter.setDragging(controller, false);
        FloatWindowPresenter.stopAnimator(controller);
    }

    public final void onActionMove(MotionEvent event) {
        // Deltas are measured from the last applied position, not from the down point, so each
        // move applies only its increment.
        deltaX = event.getRawX() - lastRawX;
        deltaY = event.getRawY() - lastRawY;
        Logger.error("FlowView", "changeX:" + deltaX + " changY:" + deltaY);
        // With a corner selected, the window is resized instead of moved; resize receives the
        // rounded deltas together with the zone.
        if (touchZone != -1) {
            BaseFloatWindow floatView = FloatWindowPresenter.getFloatView(controller);
            // A null float view skips the resize, but the anchor below still advances.
            if (floatView != null) {
                // Deltas are rounded to the nearest pixel and only the applied amount is consumed,
                // so the remaining fraction carries into the next move.
                floatView.resize(Math.round(deltaX), Math.round(deltaY), touchZone);
            }

            // Example: lastRawX 100 with the pointer at 102.6 gives deltaX 2.6; resize gets 3 and
            // lastRawX becomes 103, so the next move corrects the 0.4 px overshoot.
            lastRawX += Math.round(deltaX);
            lastRawY += Math.round(deltaY);
            resized = true;
            return;
        }
        // Set before the null checks below, so a move that throws still counts as a drag on
        // release.
        dragged = true;

        BaseFloatWindow floatView1 = FloatWindowPresenter.getFloatView(controller);
        if (floatView1 == null) {
            throw new NullPointerException();
        } else {
            // The new position is the window's current position plus the rounded delta, not the
            // down position plus the total travel.
            newX = floatView1.getX() + Math.round(deltaX);
            BaseFloatWindow floatView2 = FloatWindowPresenter.getFloatView(controller);
            if (floatView2 == null) {
                throw new NullPointerException();
            } else {
                newY = floatView2.getY() + Math.round(deltaY);
                BaseFloatWindow floatView3 = FloatWindowPresenter.getFloatView(controller);
                if (floatView3 == null) {
                    throw new NullPointerException();
                } else {
                    floatView3.updatePosition(newX, newY);
                    // The anchor advances by exactly what was applied, as in the resize branch.
                    lastRawX += Math.round(deltaX);
                    lastRawY += Math.round(deltaY);

                }
            }
        }

    }

    /**
     * A corner gesture ends here after an optional size report. Otherwise the bounds are stored
     * and the presenter's dragging flag is set from travel against the touch slop. The move type
     * may then start an animation to a screen side or to fixed offsets.
     */
    public final void onActionUp(MotionEvent event, View view) {
        BaseFloatControllerView floatControllerView1;

        floatControllerView1 = controller.getControllerView();
        if (floatControllerView1 != null) {
            floatControllerView1.onTouchUp();
        }
        // The detector also sees the up event so that it can complete tap detection.
        controller
                .getGestureDetector().onTouchEvent(event);
        // A resize gesture returns here without storing bounds or animating. Corner rects are
        // refreshed only if a resize actually happened, so the hit areas match the new size.
        if (touchZone != -1) {
            if (resized) {
                FloatWindowPresenter.refreshCornerRects(controller);
                EventBuilder track = EventTracker.newEvent("play_action");
                track.put("type", "video");
                track.put("from", "float_play");
                track.put("act", "drag_size");
                // The report state is 1 for top-left, 2 top-right, 3 bottom-left and 4
                // bottom-right; any other zone sends nothing, because report is called only inside
                // the cases.
                switch (touchZone) {
                    case 1:
                        track.put("state", "3");
                        track.report();
                        break;
                    case 2:
                        track.put("state", "2");
                        track.report();
                        break;
                    case 3:
                        track.put("state", "4");
                        track.report();
                        break;
                    case 0:
                        track.put("state", "1");
                        track.report();
                        break;
                }
            }
            resized = false;
            touchZone = -1;
            return;
        }
        if (dragged) {
            // The drag report uses a fixed 3 px threshold on travel from the down point: down at
            // 100 and up at 102 on both axes sends nothing. The dragging flag below uses the
            // presenter's touch slop instead.
            if (Math.abs(event.getRawX() - FloatWindowPresenter.getDownX(controller)) > 3.0F || Math
                    .abs(event.getRawY() - FloatWindowPresenter.getDownY(controller)) > 3.0F) {
                EventBuilder track = EventTracker.newEvent("play_action");
                track.put("type", "video");
                track.put("from", "float_play");
                track.put("act", "drag_pos");
                track.report();

            }
            dragged = false;
        }
        // Bounds are saved under the same four keys FloatBoundsSaver writes, after any drag and
        // also after a plain tap.
        BaseFloatWindow floatView = FloatWindowPresenter.getFloatView(controller);
        if (floatView == null) {
            throw new NullPointerException();
        } else {
            GuidePreferences.putInt("x", floatView.getX());
            BaseFloatWindow popupView = FloatWindowPresenter.getFloatView(controller);
            if (popupView == null) {
                throw new NullPointerException();
            } else {
                GuidePreferences.putInt("y", popupView.getY());
                BaseFloatWindow widthView = FloatWindowPresenter.getFloatView(controller);
                if (widthView == null) {
                    throw new NullPointerException();
                } else {
                    GuidePreferences.putInt("width", widthView.getWidth());
                    BaseFloatWindow heightView = FloatWindowPresenter.getFloatView(controller);
                    if (heightView == null) {
                        throw new NullPointerException();
                    } else {
                        GuidePreferences.putInt("height", heightView.getHeight());
                        FloatWindowPresenter.setLastX(controller, event.getRawX());
                        FloatWindowPresenter.setLastY(controller, event.getRawY());
                        FloatWindowPresenter controller = this.controller;
                        // The presenter's dragging flag is true when travel on either axis exceeds
                        // the touch slop.
                        FloatWindowPresenter.setDragging(controller, Math.abs(FloatWindowPresenter
                                .getLastX(controller) - FloatWindowPresenter
                                .getDownX(controller)) > (float) FloatWindowPresenter.getTouchSlop(controller) || Math
                                .abs(FloatWindowPresenter.getLastY(controller) - FloatWindowPresenter
                                        .getDownY(controller)) > (float) FloatWindowPresenter
                                .getTouchSlop(controller));
                        // Move type 2 snaps the window horizontally to the nearer screen side, and
                        // back into view vertically when it ended out of range. Move type 3
                        // animates to the builder's fixed offsets. Other types leave the window
                        // where it was dropped.
                        if (controller.getBuilder().getMoveType() == 2) {
                            floatView = FloatWindowPresenter.getFloatView(controller);
                            if (floatView == null) {
                                throw new NullPointerException();
                            }

                            int x = floatView.getX();
                            floatView = FloatWindowPresenter.getFloatView(controller);
                            if (floatView == null) {
                                throw new NullPointerException();
                            }

                            int y = floatView.getY();
                            // Snap to the nearer side of the screen
                            int targetX;
                            // Compares the window centre, using the touched view's width, with the
                            // screen centre. With a 1080 px screen and a 300 px view, x 500 gives
                            // 1300 > 1080 and snaps right to 780 minus the right margin; x 300
                            // gives 900 and snaps to the left margin.
                            if (x * 2 + view
                                    .getWidth() > FloatWindowPresenter.getScreenWidth(controller)) {
                                targetX = FloatWindowPresenter.getScreenWidth(controller) - view
                                        .getWidth() - controller.getBuilder().getRightMargin();
                            } else {
                                targetX = controller.getBuilder().getLeftMargin();
                            }

                            float targetY;
                            // Only when the window top is above 0 or the finger was released below
                            // the screen height is y animated too; otherwise only x changes.
                            if (isOutOfBounds(y, FloatWindowPresenter.getLastY(controller))) {
                                targetY = FloatWindowPresenter.getLastY(controller);
                                int height = view.getHeight();
                                targetY = computeSnapY(y, targetY, height);
                                // Animates both values from the current position; no target object
                                // is given, so the named x and y values reach the window only
                                // through the update listener.
                                FloatWindowPresenter.setAnimator(controller, ObjectAnimator
                                        .ofPropertyValuesHolder(new PropertyValuesHolder[]{
                                                PropertyValuesHolder.ofInt("x", new int[]{
                                                        floatView
                                                                .getX(), targetX}),
                                                PropertyValuesHolder.ofInt("y", new int[]{
                                                        floatView
                                                                .getY(), (int) targetY})}));
                                ValueAnimator animator = FloatWindowPresenter.getAnimator(controller);
                                if (animator == null) {
                                    throw new NullPointerException();
                                }

                                animator.addUpdateListener(new PositionUpdateListener(this));
                            } else {
                                // Only x is animated, from x to targetX, and ValueUpdateListener
                                // receives that single value.
                                FloatWindowPresenter.setAnimator(controller, ObjectAnimator
                                        .ofInt(new int[]{x, targetX}));
                                ValueAnimator animator = FloatWindowPresenter.getAnimator(controller);
                                if (animator == null) {
                                    throw new NullPointerException();
                                }

                                animator.addUpdateListener(new ValueUpdateListener(this));
                            }

                            // runAnimation takes no animator argument, so it acts on the one just
                            // stored with setAnimator.
                            FloatWindowPresenter.runAnimation(controller);
                        } else if (controller.getBuilder().getMoveType() == 3) {
                            // Animates from the current position to the builder's x and y offsets,
                            // without applying margins or screen size.
                            FloatWindowPresenter.setAnimator(controller, ObjectAnimator
                                    .ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder
                                            .ofInt("x", new int[]{floatView
                                                    .getX(), controller.getBuilder().getXOffset()}), PropertyValuesHolder
                                            .ofInt("y", new int[]{floatView.getY(), controller
                                                    .getBuilder().getYOffset()})}));
                            ValueAnimator animator = FloatWindowPresenter.getAnimator(controller);
                            if (animator == null) {
                                throw new NullPointerException();
                            }

                            animator.addUpdateListener(new PositionTweenListener(this));
                            FloatWindowPresenter.runAnimation(controller);
                        }
                        // Anchors are reset to the release point, except when a corner gesture
                        // returned early.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                    }
                }
            }

        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Any throwable from the handlers, including the NullPointerExceptions thrown for a
        // missing view or rect, is caught and dropped. The event is still reported as consumed.
        try {
            // Action codes follow MotionEvent: 0 down, 1 up, 2 move. Cancel and other actions are
            // ignored, so a cancelled gesture leaves the gesture fields as they were until the
            // next down.
            switch (event.getAction()) {
                case 0:
                    this.onActionDown(event);
                    break;
                case 1:
                    this.onActionUp(event, view);
                    break;
                case 2:
                    this.onActionMove(event);
                    break;
            }
        } catch (Throwable throwable) {

        }

        return true;
    }

    /**
     * True when the window top is above the screen or the release point is below the screen
     * height.
     */
    public final boolean isOutOfBounds(int y, float lastY) {
        return y < 0 || lastY > (float) FloatWindowPresenter.getScreenHeight(controller);
    }

    /**
     * Target y for the snap. For y -40 and lastY 200 it returns |-40 - 200| = 240. Below the
     * screen, with height 1920, view 300 and lastY 2000, it returns 1920 - 300 - 80 = 1540.
     * onActionUp calls it only after isOutOfBounds is true, so the 0 fallback is not reached from
     * there.
     */
    public final int computeSnapY(int y, float lastY, int popViewHeight) {
        if (y < 0) {
            float top;
            top = (float) Math.abs((double) (y - lastY));
            return (int) top;
        } else {
            return lastY > (float) FloatWindowPresenter.getScreenHeight(controller)
                    ? (int) ((float) FloatWindowPresenter.getScreenHeight(controller) - (float) popViewHeight
                    - Math.abs((float) FloatWindowPresenter.getScreenHeight(controller) - lastY))
                    : 0;
        }
    }
}

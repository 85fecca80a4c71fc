/*
 * Turns a drag inside a view into vertical nested-scroll events for its nested-scrolling parent.
 * Down starts the nested scroll and records the touch point. Each move sends the change from the
 * last recorded point, and up stops the scroll.
 */
package app.ui.placeholder;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Holds the last recorded touch point, shared between calls to onTouch.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public int downX;
    public int downY;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Codes 0, 1 and 2 are MotionEvent's down, up and move actions. Adding 0.5 before the int
        // cast rounds a non-negative coordinate, so 10.6 becomes 11.
        if (action == 0) {
            this.downX = (int) (motionEvent.getX() + 0.5f);
            this.downY = (int) (motionEvent.getY() + 0.5f);
            // Axis flag 2 is ViewCompat's vertical scroll axis.
            ViewCompat.startNestedScroll(view, 2);
        } else if (action == 1) {
            ViewCompat.stopNestedScroll(view);
        } else if (action == 2) {
            int x = (int) (motionEvent.getX() + 0.5f);
            int y = (int) (motionEvent.getY() + 0.5f);
            // Offsets run from the last recorded point: the down point, then each move. Down at
            // y=100 and now at y=60 gives dy=40.
            int dx = this.downX - x;
            int dy = this.downY - y;
            // The fresh arrays throw away what the parent reports as consumed or offset. The full
            // delta is passed on as unconsumed, with zero consumed.
            ViewCompat.dispatchNestedPreScroll(view, dx, dy, new int[]{0, 0}, new int[]{0, 0});
            ViewCompat.dispatchNestedScroll(view, 0, 0, dx, dy, new int[]{0, 0});
            this.downX = x;
            this.downY = y;
        }
        // Every event is consumed, so the view keeps receiving the move and up events that follow
        // a down.
        return true;
    }
}

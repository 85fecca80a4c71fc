/*
 * Holds the latest raw sensor angle and the snapped four-way direction that RotationListener
 * writes into these public fields, and passes each direction change to the single registered
 * callback. enable and disable start and stop the underlying OrientationEventListener. Both
 * direction fields start at DIRECTOR_INIT and both raw fields at ORIENTATION_UNKNOWN until the
 * first non-negative reading arrives.
 */
package app.player.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationHelper {

    public OrientationEventListener orientationListener;

    // 最后一次direction
    public int lastedDirection;

    public int currentDirection;

    public int lastRawOrientation;

    public int rawOrientation;

    public OrientationCallback callback;

    public OrientationHelper(Context context) {

        lastedDirection = OrientationManager.DIRECTOR_INIT;
        currentDirection = OrientationManager.DIRECTOR_INIT;
        lastRawOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        rawOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

        // The listener receives this helper so it can update the fields and invoke the callback
        // directly.
        orientationListener = new RotationListener(this, context);
    }

    public void disable() {
        orientationListener.disable();
    }

    public void enable() {
        orientationListener.enable();
    }

    public int getCurrentDirection() {
        return currentDirection;
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public interface OrientationCallback {
        void onDirectionChanged(int last, int now);
    }
}

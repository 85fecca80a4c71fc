/*
 * Converts each raw angle from OrientationEventListener into one of four directions stored on the
 * helper. Gaps between the angle bands mean a reading near a boundary keeps the previous
 * direction. When the snapped direction differs from the one before, the previous value is saved
 * as lastedDirection and the helper's callback is notified.
 */
package app.player.orientation;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

// 监听Ratation
public class RotationListener extends OrientationEventListener {

    public final OrientationHelper helper;

    public RotationListener(OrientationHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Log.d("OrientationHelper", "orientation:" + orientation);
        // Negative readings, such as ORIENTATION_UNKNOWN (-1) when the device lies flat, leave
        // both the raw and the snapped state untouched.
        if (orientation < 0) return;
        helper.lastRawOrientation = helper.rawOrientation;
        helper.rawOrientation = orientation;

        int tempLastedDirection = helper.currentDirection;

        // The bands are 0–19 and 341–359 for UP, 160–200 for GOINGDOWN, 70–110 for LEFT and
        // 250–290 for RIGHT. Angles in the gaps, for example 20, 45 or 340, leave currentDirection
        // as it was. Each inner test lists every other value, so it only skips reassigning the
        // same direction.
        if (orientation >= 0 && orientation < 20 || (orientation > 340 && orientation <= 359)) {
            if (tempLastedDirection == OrientationManager.DIRECTOR_LEFT ||
                    tempLastedDirection == OrientationManager.DIRECTOR_RIGHT ||
                    tempLastedDirection == OrientationManager.DIRECTOR_GOINGDOWN
                    || tempLastedDirection == OrientationManager.DIRECTOR_INIT
            ) {
                helper.currentDirection = OrientationManager.DIRECTOR_UP;
            }
        } else if (orientation >= 160 && orientation <= 200) {
            if (tempLastedDirection == OrientationManager.DIRECTOR_LEFT ||
                    tempLastedDirection == OrientationManager.DIRECTOR_RIGHT ||
                    tempLastedDirection == OrientationManager.DIRECTOR_UP
                    || tempLastedDirection == OrientationManager.DIRECTOR_INIT
            ) {
                helper.currentDirection = OrientationManager.DIRECTOR_GOINGDOWN;
            }
        } else if (orientation >= 70 && orientation <= 110) {
            if (tempLastedDirection == OrientationManager.DIRECTOR_UP ||
                    tempLastedDirection == OrientationManager.DIRECTOR_GOINGDOWN ||
                    tempLastedDirection == OrientationManager.DIRECTOR_RIGHT
                    || tempLastedDirection == OrientationManager.DIRECTOR_INIT
            ) {
                helper.currentDirection = OrientationManager.DIRECTOR_LEFT;
            }
        } else if (orientation >= 250 && orientation <= 290) {
            if (tempLastedDirection == OrientationManager.DIRECTOR_UP ||
                    tempLastedDirection == OrientationManager.DIRECTOR_GOINGDOWN ||
                    tempLastedDirection == OrientationManager.DIRECTOR_LEFT
                    || tempLastedDirection == OrientationManager.DIRECTOR_INIT
            ) {
                helper.currentDirection = OrientationManager.DIRECTOR_RIGHT;
            }
        }

        // Example: starting from INIT, an angle of 95 gives LEFT, and the callback receives (INIT,
        // LEFT). A later 45 keeps LEFT and only logs.
        if (tempLastedDirection != helper.currentDirection) {
            helper.lastedDirection = tempLastedDirection;
            if (helper.callback != null) {
                helper.callback.onDirectionChanged(helper.lastedDirection, helper.currentDirection);
            }
        } else {
            Log.d("OrientationHelper", "tempLastedDirection: " + tempLastedDirection + ", lastedDirection: " + helper.lastedDirection + ", now: " + helper.currentDirection);
        }
    }
}

/*
 * Relays snapped direction changes to the manager, which stores the new direction and restarts its
 * delayed screen-callback timer only when the direction really differs from the stored one.
 */
package app.player.orientation;

public class DirectionDispatcher implements OrientationHelper.OrientationCallback {

    public final OrientationManager manager;

    public DirectionDispatcher(OrientationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDirectionChanged(int last, int now) {
        // Any reported change first re-reads the system auto-rotate setting, so
        // accelerometerEnabled is current before the delayed run checks it.
        if (last != now) {
            manager.checkAccelerometerRotation(true);
        }

        // A repeated report of the stored direction returns here, so an already pending delay is
        // not restarted.
        if (manager.direction == now) {
            return;
        }
        manager.direction = now;

        // 方向保持500ms后再回调
        manager.handler.removeCallbacks(manager.directionRunnable);
        manager.handler.postDelayed(manager.directionRunnable, 500);
    }
}

/*
 * Handles changes to the system auto-rotate setting by re-reading it through the manager and
 * starting or stopping orientation sensing when its value flips. It also sets the manager's
 * resumed flag, so a later onPause or onResume works from the state set here.
 */
package app.player.orientation;

import android.net.Uri;
import android.provider.Settings;

public class SettingsRotationObserver implements SystemSettingsObserver.SettingChangeListener {

    public final OrientationManager manager;

    public SettingsRotationObserver(OrientationManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes caused by this process are not requested.
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Uri accUri = Settings.System.getUriFor(
                Settings.System.ACCELEROMETER_ROTATION);
        if (accUri.toString().equals(uri.toString())) {
            boolean old = manager.accelerometerEnabled;
            boolean now = manager.checkAccelerometerRotation(true);

            // The re-read has already refreshed accelerometerEnabled, so an unchanged value needs
            // no further action.
            if ((old && now) || (!old && !now)) return;
            if (now) {
                manager.resumed = true;
                manager.enable();
            } else {
                manager.resumed = false;
                manager.disable();
            }
        }
    }
}

/*
 * Turns snapped device directions into portrait, reverse-portrait and landscape callbacks, gated
 * by the system auto-rotate setting and the locked flag. The helper reports each change to
 * DirectionDispatcher, which stores it in direction and reposts directionRunnable on the
 * main-looper handler. The runnable reports only if the helper's current direction still equals
 * direction. onResume and onPause pair up through resumed to start or stop sensing and the
 * settings observer, and SettingsRotationObserver starts or stops sensing when the setting flips.
 */
package app.player.orientation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

public class OrientationManager {

    /**
     * These values are only compared for equality; DIRECTOR_INIT means no direction has been seen
     * yet, and it matches no branch in the runnable.
     */
    public static final int DIRECTOR_UP = 80000;
    public static final int DIRECTOR_GOINGDOWN = 80001;
    public static final int DIRECTOR_LEFT = 80002;
    public static final int DIRECTOR_RIGHT = 80003;
    public static final int DIRECTOR_INIT = 79999;

    public OrientationHelper orientationHelper;

    public ScreenCallback screenCallback;

    public Context context;

    public DirectionRunnable directionRunnable = new DirectionRunnable();

    /**
     * Bound to the main looper, so the delayed runnable and the screen callbacks run on the UI
     * thread whatever thread created the manager.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    // 最后一次方向
    public int direction = DIRECTOR_INIT;

    // 重力感应开开关是否开启
    public boolean accelerometerEnabled = false;

    // 是否处于resume状态
    public boolean resumed = false;

    public OrientationHelper.OrientationCallback directionCallback = new DirectionDispatcher(this);

    /**
     * When true, the runnable reports even with auto-rotate off, onResume enables sensing, and
     * disable() leaves the listener running.
     */
    public boolean locked = false;

    public SystemSettingsObserver.SettingChangeListener settingsObserver = new SettingsRotationObserver(this);

    public SystemSettingsObserver systemSettingsObserver;

    public OrientationManager(Context context) {

        this.context = context;
        // directionCallback and settingsObserver are field initializers that have already run with
        // this manager by the time this line wires the callback.
        orientationHelper = new OrientationHelper(context);
        orientationHelper.setCallback(directionCallback);

        systemSettingsObserver = new SystemSettingsObserver(context);
    }

    // 延迟后方向仍未变化时回调对应的屏幕方向
    class DirectionRunnable implements Runnable {

        public DirectionRunnable() {
        }

        @Override
        public void run() {

            if (orientationHelper == null) return;
            // Reporting needs auto-rotate to be on, re-read here, or the manager to be locked.
            if (!checkAccelerometerRotation(true) && !locked) return;
            if (context == null || ((context instanceof Activity) &&
                    ((Activity) context).isFinishing()))
                return;

            if (screenCallback == null) return;

            int now = orientationHelper.getCurrentDirection();

            // Only a direction that still matches the last dispatched one is reported, so a
            // direction that has changed again within the delay is dropped.
            if (now != direction) return;
            if (now == DIRECTOR_LEFT) {
                screenCallback.onLandscapeLeft();
            } else if (now == DIRECTOR_RIGHT) {
                screenCallback.onLandscapeRight();
            } else if (now == DIRECTOR_UP) {
                screenCallback.onPortrait();
            } else if (now == DIRECTOR_GOINGDOWN) {
                screenCallback.onReversePortrait();
            }
        }
    }

    public final void disable() {
        if (orientationHelper == null) return;
        // A locked manager keeps the sensor listener active.
        if (locked) return;
        orientationHelper.disable();

        Log.d("OrientationManager", "disable");
    }

    public final void enable() {
        if (orientationHelper == null) return;
        orientationHelper.enable();
        Log.d("OrientationManager", "enable");
    }

    /**
     * With update false this returns the cached flag; with true it reads ACCELEROMETER_ROTATION,
     * treats 1 as on and any other value or a missing setting as off, and caches the result.
     */
    public boolean checkAccelerometerRotation(boolean update) {
        if (!update)
            return accelerometerEnabled;

        try {
            accelerometerEnabled = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            accelerometerEnabled = false;
        }
        return accelerometerEnabled;
    }

    public final void registerSettingsObserver() {
        if (systemSettingsObserver != null) {
            Log.d("OrientationManager", "registerContentObserver");
            systemSettingsObserver.registerObserver(Settings.System.ACCELEROMETER_ROTATION, settingsObserver);
        }
    }

    public final void unregisterSettingsObserver() {
        if (systemSettingsObserver != null) {
            Log.d("OrientationManager", "unregisterContentObserver");
            systemSettingsObserver.unregisterObserver(Settings.System.ACCELEROMETER_ROTATION);
        }
    }

    public void onPause() {
        Log.d("OrientationManager", "onPause:" + resumed);
        // The resumed flag makes repeated onPause or onResume calls no-ops, so listeners are not
        // enabled or registered twice.
        if (!resumed) return;
        resumed = false;
        disable();
        unregisterSettingsObserver();
    }

    public void onResume() {
        Log.d("OrientationManager", "onResume:" + resumed);
        if (resumed) return;
        resumed = true;
        boolean ena = checkAccelerometerRotation(true);

        // Sensing starts only when auto-rotate is on or the manager is locked. The settings
        // observer is registered either way, so a later toggle of the setting is still seen.
        if (ena || locked) enable();

        registerSettingsObserver();
    }

    public void setScreenCallback(ScreenCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    public interface ScreenCallback {
        void onPortrait();

        void onLandscapeLeft();

        void onLandscapeRight();

        void onReversePortrait();
    }
}

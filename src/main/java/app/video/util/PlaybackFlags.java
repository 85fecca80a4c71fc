/*
 * Holds process-wide static switches for floating-window and music playback; floating counts as
 * active while a floating-window permission request is pending, even when the flag is off.
 */
package app.video.util;

public class PlaybackFlags {
    public static boolean floatEnabled;
    public static boolean musicEnabled;

    public static boolean isFloatActive() {
        return FloatWindowPermission.isAwaitingPermission() || floatEnabled;
    }

    public static void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }
}

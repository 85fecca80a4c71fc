/*
 * Fixed control policy: canSeek returns false and canShowControls returns true whatever listener
 * is passed, and the attach and detach hooks do nothing.
 */
package app.player.control;

/**
 * 控制策略
 */

public final class ControlFlags {
    public static boolean canSeek(PlayerListener listener) {
        return false;
    }

    public static boolean canShowControls(PlayerListener listener) {
        return true;
    }

    public static void onAttach(PlayerListener listener) {

    }


    public static void onDetach(PlayerListener listener) {

    }
}

/*
 * Holds a playback source string and a flag as static fields shared across the process, starting
 * as "" and false.
 */
package app.util2;

public class PlaybackState {

    public static void setSource(String mSource) {
        PlaybackState.mSource = mSource;
    }

    public static void setFlag(boolean mFlag) {
        PlaybackState.mFlag = mFlag;
    }

    public static String mSource = "";

    public static boolean mFlag = false;
}

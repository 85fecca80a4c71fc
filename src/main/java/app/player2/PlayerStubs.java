/*
 * Static helpers that ignore the given player and return fixed results: false for isMuted,
 * isSupportedScheme and isLooping, and null for track and format queries. The void methods do
 * nothing, and the private constructor blocks instantiation.
 */
package app.player2;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;

public final class PlayerStubs {
    public static boolean isMuted(VideoPlayer player) {
        return false;
    }

    public static void releaseResources(VideoPlayer player) {
    }

    public static boolean isSupportedScheme(VideoPlayer player, String scheme) {
        return false;
    }

    public static boolean isLooping(VideoPlayer player) {
        return false;
    }

    public static TrackInfo getTrackInfo(VideoPlayer player) {
        return null;
    }

    public static FormatInfo getVideoFormat(VideoPlayer player) {
        return null;
    }

    public static FormatInfo getAudioFormat(VideoPlayer player) {
        return null;
    }

    public static void setOnTimeChangeListener(VideoPlayer player, VideoPlayer.OnTimeChangeListener listener) {
    }

    public static void setPlaySpeed(VideoPlayer player, int channelCount, float playbackSpeed) {
    }

    private PlayerStubs() {
    }
}

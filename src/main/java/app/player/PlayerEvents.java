/*
 * Static helpers for handing track info or subtitle text, each with a reset flag, to a
 * PlayerListener.
 */
package app.player;

import app.media.info.TrackInfo;

/**
 * 播放事件工具。
 */
public final class PlayerEvents {

    public static void dispatchTrack(PlayerListener listener, boolean reset, TrackInfo trackInfo) {
    }

    public static void dispatchText(PlayerListener listener, boolean reset, String text) {
    }
}

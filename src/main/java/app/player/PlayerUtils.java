/*
 * Static helpers to which BasePlayer forwards its tag, readiness, format, track, seekability and
 * attach/detach calls, passing itself as the only player argument.
 */
package app.player;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;

/**
 * 播放器工具方法。
 */
public final class PlayerUtils {

    /** 判断是否命中标签。 */
    public static boolean matchesTag(MediaPlayerApi player, String tag) {
        // The result depends on neither argument, so hasTag answers false on any BasePlayer.
        return false;
    }

    /** 读取音频格式信息。 */
    public static FormatInfo audioFormatOf(MediaPlayerApi player) {
        // BasePlayer.getAudioFormat passes this null straight through to its caller.
        return null;
    }

    /** 读取轨道信息。 */
    public static TrackInfo trackInfoOf(MediaPlayerApi player) {
        return null;
    }

    /** 读取视频格式信息。 */
    public static FormatInfo videoFormatOf(MediaPlayerApi player) {
        return null;
    }

    /** 状态是否可播放。 */
    public static boolean isReadyState(MediaPlayerApi player) {
        return false;
    }

    /** 是否支持拖动。 */
    public static boolean isSeekableState(MediaPlayerApi player) {
        return false;
    }

    public static void detachPlayer(MediaPlayerApi player) {
    }

    public static void attachPlayer(MediaPlayerApi player) {
    }
}

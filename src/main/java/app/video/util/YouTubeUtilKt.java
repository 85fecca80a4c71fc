/*
 * Two small helpers: one inserts a cover id into a fixed thumbnail URL pattern, and the other
 * reports whether a VideoInfo2's type equals 1.
 */
package app.video.util;

import app.player.model.VideoInfo2;

import kotlin.jvm.internal.Intrinsics;

public final class YouTubeUtilKt {
    public static final String buildThumbnailUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "coverId");
        return "http://i4.ytimg.com/vi/" + str + "/mqdefault.jpg";
    }

    public static final boolean isYouTube(VideoInfo2 videoInfo2) {
        Intrinsics.checkParameterIsNotNull(videoInfo2, "$this$isYouTube");
        return 1 == videoInfo2.getType();
    }
}

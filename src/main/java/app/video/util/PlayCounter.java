/*
 * Keeps a persistent count of video plays in GuidePreferences under one key, read as 0 until the
 * first increment.
 */
package app.video.util;

import app.base.prefs.GuidePreferences;

public final class PlayCounter {
    public static final PlayCounter INSTANCE = new PlayCounter();

    public static final int getCount() {
        return GuidePreferences.getInt("video_play_count", 0);
    }

    public static final void incrementCount() {
        // Plain read then write: each call stores the current value plus one.
        int count = GuidePreferences.getInt("video_play_count", 0);
        GuidePreferences.putInt("video_play_count", count + 1);
    }
}

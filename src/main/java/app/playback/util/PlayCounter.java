/*
 * Stores a play count in GuidePreferences under "audio_play_count", read as 0 when unset;
 * increment writes the stored value plus one.
 */
package app.playback.util;

import app.base.prefs.GuidePreferences;

public final class PlayCounter {
    public static final PlayCounter INSTANCE = new PlayCounter();

    public static final int getCount() {
        return GuidePreferences.getInt("audio_play_count", 0);
    }

    public static final void increment() {
        GuidePreferences.putInt("audio_play_count", getCount() + 1);
    }
}

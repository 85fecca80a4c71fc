/*
 * Contract for reading the player's state, position, duration and caption data, and for showing
 * one subtitle cue's text for a given duration.
 */
package player.subtitle.ui;

import app.subtitle.parse.CaptionData;

public interface PlaybackHost {
    boolean isInPlaybackState();
    long getCurrentPosition();
    void showCue(String name, long duration, String text);
    CaptionData getCC();
    long getDuration();
}

/*
 * Callbacks for user actions on the player controls, with isPlaying as the only state query. Most
 * methods take no arguments; the visibility, seek, speed and size callbacks carry their values.
 */
package app.player.control2;

public interface PlayerActionListener {

    void onPlayPause();

    void onNextTrack();

    void onPreviousTrack();

    void onRepeatToggle();

    void onVolumeChange();

    void onScreenLock();

    void onControlsVisibility(boolean visible, boolean forceShow, boolean autoHide);

    void onSeekPosition(int time, long dataAmount);

    void onSpeedChange(float speed);

    void onFullScreenToggle();

    boolean isPlaying();

    void onSizeChange(int w, int h);

    void onFastForward();

    void onCaptionToggle();
}

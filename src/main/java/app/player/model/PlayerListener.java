/*
 * Owner-side callbacks and queries for a player; BasePlayerController holds one and calls its
 * onError from onLayoutChange.
 */
package app.player.model;

public interface PlayerListener {
    boolean isPlayInBackground();
    boolean canShowFloat();
    void onFirstFrame();
    void onPlayerReady();
    void onPlayerRelease();
    void onStartPlayback();
    void onHostPause();
    void onCompletion();
    void onError(int what, int extra, String message);
    void onPhoneStateChanged(int state);
    void togglePlayPause();
    boolean isLocked();
    boolean interceptBackPress();
}

/*
 * Minimal playback control: start, pause, and ask whether playback is running.
 */
package app.player.ui2;

public interface PlayerControl {
    void start();
    boolean isPlaying();
    void pause();
}

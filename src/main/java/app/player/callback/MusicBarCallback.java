/*
 * Single-method hook registered with the application; implementations react in showMusicBar.
 */
package app.player.callback;

public interface MusicBarCallback {
    void showMusicBar();
}

/*
 * Supplies video size and type, and receives surface lifecycle calls from VideoController.
 */
package app.video.surface;

public interface VideoPlayer {

    int getVideoWidth();

    int getVideoHeight();

    void onSurfaceCreated();

    void onSurfaceChanged();

    void onSurfaceDestroyed();

    int getPlayerType();

}

package app.main.video.callback2;

/**
 * Marker for holders of the list a player walks through (PlaylistManager).
 */
public interface ListCallback {
}

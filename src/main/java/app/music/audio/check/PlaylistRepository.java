/*
 * Empty contract with no members, inherited by AudioPlaylistCallback.
 */
package app.music.audio.check;

public interface PlaylistRepository {
}

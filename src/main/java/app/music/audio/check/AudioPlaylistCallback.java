/*
 * Marker interface that only inherits the empty PlaylistRepository contract.
 */
package app.music.audio.check;

public interface AudioPlaylistCallback extends PlaylistRepository {
}

/*
 * Empty marker contract with no members, implemented by PlaylistModel.
 */
package app.music.audio.check;

public interface PlaylistRepositoryContract {
}

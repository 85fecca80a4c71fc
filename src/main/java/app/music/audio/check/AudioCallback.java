/*
 * Empty marker interface that PlaylistAudioSource implements without gaining any methods.
 */
package app.music.audio.check;

public interface AudioCallback {
}

/*
 * Receives a loaded playlist with its media source, start index and decoder type, and later
 * decoder-type changes.
 */
package app.player.ui2;

import app.player.model.VideoInfo2;

import java.util.List;

public interface PlayerCallback {
    void onPlaylistLoaded(String mediaSource,int startIndex, List<? extends VideoInfo2> videoList,int decoderType);
    void onStateChanged(int decoderType);
}

/*
 * Posted by PlaylistItemClickHandler for the playing playlist's row while the adapter is in
 * playlist mode. It calls updatePlayingState with true for that row.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStartPlaying implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStartPlaying(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, true, this.handler.holder, this.handler.playlist);
    }
}

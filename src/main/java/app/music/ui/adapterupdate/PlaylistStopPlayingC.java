/*
 * Posted for the playing playlist's own row, other than id 1, when the adapter is not in playlist
 * mode. It calls updatePlayingState with false.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStopPlayingC implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStopPlayingC(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, false, this.handler.holder, this.handler.playlist);
    }
}

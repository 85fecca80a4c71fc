/*
 * Posted for any row that is neither playlist id 1 nor the playing playlist. It calls
 * updatePlayingState with false so the row shows stopped.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStopPlayingD implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStopPlayingD(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, false, this.handler.holder, this.handler.playlist);
    }
}

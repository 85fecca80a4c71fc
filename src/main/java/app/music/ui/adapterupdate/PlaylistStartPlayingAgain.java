/*
 * Posted for playlist id 1 outside playlist mode when MediaUiUtils reports a playing audio whose
 * id is not -1. It marks the row playing through updatePlayingState with true.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStartPlayingAgain implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStartPlayingAgain(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, true, this.handler.holder, this.handler.playlist);
    }
}

/*
 * Posted for playlist id 1 outside playlist mode when no audio is playing, meaning a null status
 * or an id of -1. It calls updatePlayingState with false.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStopPlayingB implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStopPlayingB(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, false, this.handler.holder, this.handler.playlist);
    }
}

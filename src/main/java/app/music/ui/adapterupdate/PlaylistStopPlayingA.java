/*
 * Posted for playlist id 1 while the adapter is in playlist mode and a different playlist is
 * playing. It marks the row stopped through updatePlayingState with false.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;

public final class PlaylistStopPlayingA implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistStopPlayingA(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        PlayListAdapter.updatePlayingState(this.handler.adapter, false, this.handler.holder, this.handler.playlist);
    }
}

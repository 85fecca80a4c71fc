/*
 * Posted when no playlist is playing. It calls setGone on the row's play icon with true only when
 * the adapter is showing playing views and the playlist has at least one audio. It then resets the
 * row's playing view.
 */
package app.music.ui.adapterupdate;

import com.galrifen.player.music.ui.adapter.PlayListAdapter;
import com.galrifen.videoplayer.R;

public final class PlaylistShowPlayButton implements Runnable {
    public final PlaylistItemClickHandler handler;

    public PlaylistShowPlayButton(PlaylistItemClickHandler playlistItemClickHandler) {
        this.handler = playlistItemClickHandler;
    }

    @Override
    public final void run() {
        this.handler.holder.setGone(R.id.ivPlay, PlayListAdapter.isShowingPlayingView(this.handler.adapter) && this.handler.playlist.getAudioCount() > 0);
        PlayListAdapter.resetPlayingView(this.handler.adapter, this.handler.holder);
    }
}

package app.music.ui.adapterupdate;

import app.audio.history.PlaybackStatus;
import app.music.audio.sort.AudioDataCache;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.adapter.PlayListAdapter;

import e.c.a.b.b_2;

public final class PlaylistItemClickHandler implements Runnable {
    public final PlayListAdapter adapter;
    public final PlayListAdapter.Holder holder;
    public final Playlist playlist;

    public PlaylistItemClickHandler(PlayListAdapter playListAdapter, PlayListAdapter.Holder holder, Playlist playlist) {
        this.adapter = playListAdapter;
        this.holder = holder;
        this.playlist = playlist;
    }

    // Works out the row's playing state, then updates the row on the main thread
    @Override
    public final void run() {
        long playingPlaylistId = AudioDataCache.Companion.getInstance().getPlayingPlaylistId();
        // A playing id of 0 short-circuits every other check, so even row 1 only gets the
        // play-button path.
        if (playingPlaylistId == 0) {
            b_2._ya().p(new PlaylistShowPlayButton(this));
        } else if (this.playlist.getId() != 1 && this.playlist.getId() != playingPlaylistId) {
            b_2._ya().p(new PlaylistStopPlayingD(this));
        } else if (PlayListAdapter.isPlayingInPlaylist(this.adapter)) {
            if (this.playlist.getId() == playingPlaylistId) {
                b_2._ya().p(new PlaylistStartPlaying(this));
            } else {
                b_2._ya().p(new PlaylistStopPlayingA(this));
            }
        } else if (this.playlist.getId() == 1) {
            PlaybackStatus playingInfo = MediaUiUtils.getInstance().getPlayingAudio();
            if (playingInfo == null || playingInfo.getId() == -1) {
                b_2._ya().p(new PlaylistStopPlayingB(this));
            } else {
                b_2._ya().p(new PlaylistStartPlayingAgain(this));
            }
        } else {
            // Example: playing id 5, row 5, playlist playback off, ends here and is marked not
            // playing.
            b_2._ya().p(new PlaylistStopPlayingC(this));
        }
    }
}

/*
 * Decides, for one PlayListAdapter row, whether its playlist should show as playing. It then posts
 * one of this package's small Runnables to the main thread to update the row. The decision uses
 * three things: the playing playlist id from AudioDataCache, the adapter's playing-in-playlist
 * flag, and, for playlist id 1, whether MediaUiUtils reports a playing audio. The posted Runnables
 * read adapter, holder and playlist back from this object.
 */
package app.music.ui.adapterupdate;

import app.audio.history.PlaybackStatus;
import app.music.audio.sort.AudioDataCache;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.adapter.PlayListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
        // A playing id of 0 means no playlist is playing, so only the play button and the playing
        // view are reset.
        if (playingPlaylistId == 0) {
            AndroidSchedulers.mainThread().scheduleDirect(new PlaylistShowPlayButton(this));
        } else if (this.playlist.getId() != 1 && this.playlist.getId() != playingPlaylistId) {
            AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStopPlayingD(this));
        } else if (PlayListAdapter.isPlayingInPlaylist(this.adapter)) {
            if (this.playlist.getId() == playingPlaylistId) {
                AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStartPlaying(this));
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStopPlayingA(this));
            }
        } else if (this.playlist.getId() == 1) {
            PlaybackStatus playingInfo = MediaUiUtils.getInstance().getPlayingAudio();
            if (playingInfo == null || playingInfo.getId() == -1) {
                AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStopPlayingB(this));
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStartPlayingAgain(this));
            }
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(new PlaylistStopPlayingC(this));
        }
    }
}

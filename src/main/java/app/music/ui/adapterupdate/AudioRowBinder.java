/*
 * Deferred row update for AudioListAdapter. When the adapter is not in playing-in-playlist mode,
 * it passes its holder and PlaybackStatus to the adapter's updatePlayingState. Otherwise it does
 * nothing. All four values are fixed at construction.
 */
package app.music.ui.adapterupdate;

import app.audio.history.PlaybackStatus;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.ui.adapter.AudioListAdapter;

public final class AudioRowBinder implements Runnable {
    public final AudioListAdapter adapter;
    public final AudioInfo audioInfo;
    public final AudioListAdapter.Holder holder;
    public final PlaybackStatus playingInfo;

    public AudioRowBinder(AudioListAdapter.Holder holder, PlaybackStatus playbackStatus, AudioListAdapter audioListAdapter, AudioInfo audioInfo) {
        this.holder = holder;
        this.playingInfo = playbackStatus;
        this.adapter = audioListAdapter;
        this.audioInfo = audioInfo;
    }

    @Override
    public final void run() {
        if (!AudioListAdapter.isPlayingInPlaylist(this.adapter)) {
            AudioListAdapter.updatePlayingState(this.adapter, this.holder, this.playingInfo);
        }
    }
}

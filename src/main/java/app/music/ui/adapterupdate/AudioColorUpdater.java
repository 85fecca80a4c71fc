/*
 * Marks one AudioListAdapter row as the playing song. run calls setGone on the playing view with
 * true and on the order number with false. It then starts or stops the playing view's animation
 * depending on the PlaybackStatus state. Finally it tints the song name, artist/album and order
 * text with the skin's accent color. Holder, adapter and status are fixed when the object is
 * built.
 */
package app.music.ui.adapterupdate;

import app.audio.history.PlaybackStatus;

import com.galrifen.player.music.ui.adapter.AudioListAdapter;
import com.galrifen.videoplayer.R;

import skin.support.content.res.SkinCompatResources;

public final class AudioColorUpdater implements Runnable {
    public final AudioListAdapter adapter;
    public final AudioListAdapter.Holder holder;
    public final PlaybackStatus playingInfo;

    public AudioColorUpdater(AudioListAdapter.Holder holder, AudioListAdapter audioListAdapter, PlaybackStatus playbackStatus) {
        this.holder = holder;
        this.adapter = audioListAdapter;
        this.playingInfo = playbackStatus;
    }

    @Override
    public final void run() {
        this.holder.setGone(R.id.playingView, true);
        this.holder.setGone(R.id.tvOrder, false);
        // State 1 starts the indicator. Any other state stops it.
        if (this.playingInfo.getState() == 1) {
            this.holder.getPlayingView().start();
        } else {
            this.holder.getPlayingView().stop();
        }
        // SkinCompatResources resolves colorAccent against the current skin on each run.
        this.holder.setTextColor(R.id.tvSongName, SkinCompatResources.getColorStateList(AudioListAdapter.getAdapterContext(this.adapter), R.color.colorAccent).getDefaultColor());
        this.holder.setTextColor(R.id.tvArtistAndAlbum, SkinCompatResources.getColorStateList(AudioListAdapter.getAdapterContext(this.adapter), R.color.colorAccent).getDefaultColor());
        this.holder.setTextColor(R.id.tvOrder, SkinCompatResources.getColorStateList(AudioListAdapter.getAdapterContext(this.adapter), R.color.colorAccent).getDefaultColor());
    }
}

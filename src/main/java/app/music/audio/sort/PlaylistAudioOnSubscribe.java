/*
 * Emits the result of AudioListModel.queryPlaylistAudio for the captured playlist id when
 * subscribed, and backs AudioListModel.getPlaylistAudio.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlaylistAudioOnSubscribe<T> implements ObservableOnSubscribe<List<AudioInfo>> {
    public final AudioListModel this$0;

    public final long $playlistId;

    @Override
    public final void subscribe(ObservableEmitter<List<AudioInfo>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The query runs inside subscribe, so missing-file cleanup and its event happen once per
        // subscription.
        it.onNext(this.this$0.queryPlaylistAudio(this.$playlistId));
    }

    public PlaylistAudioOnSubscribe(AudioListModel model, long playlistId) {
        this.this$0 = model;
        this.$playlistId = playlistId;
    }
}

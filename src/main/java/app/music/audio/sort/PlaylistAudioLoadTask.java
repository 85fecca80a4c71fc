/*
 * Observable body that emits, in one onNext, the audios joined to playlist id 3, read through the
 * join DAO of the given PlaylistModel.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class PlaylistAudioLoadTask implements ObservableOnSubscribe<List<AudioInfo>> {
    public final PlaylistModel model;

    public PlaylistAudioLoadTask(PlaylistModel model) {
        this.model = model;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<AudioInfo>> it) {
        // The playlist id is fixed at 3 whatever the caller wants. The DAO query runs on whichever
        // thread subscribes.
        it.onNext(this.model.playlistDao.getAudiosByPlaylist(3L));
    }
}

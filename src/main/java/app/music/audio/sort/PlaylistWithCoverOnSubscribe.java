/*
 * On subscription, reads the playlist with the captured id and its audio entries. It sets the
 * cover to the first entry with a non-empty album picture, or to an empty string, then writes the
 * playlist back and emits it.
 */
package app.music.audio.sort;

import android.text.TextUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PlaylistWithCoverOnSubscribe<T> implements ObservableOnSubscribe<Playlist> {
    public final PlaylistRepository this$0;

    public final long $playlistId;

    @Override
    public final void subscribe(ObservableEmitter<Playlist> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Playlist playlist = PlaylistRepository.access$getPlaylistDao$p(this.this$0).getById(this.$playlistId);
        List<AudioInfo> audios = PlaylistRepository.access$getPlaylistAudioDao$p(this.this$0).getAudiosByPlaylist(this.$playlistId);
        boolean hasCover = false;
        // Pictures '', 'a', 'b' give cover 'a': break stops at the first match, whereas
        // createPlaylist keeps the last.
        Iterator<AudioInfo> iterator = audios.iterator();

        while (iterator.hasNext()) {
            AudioInfo audioInfo = iterator.next();
            if (!TextUtils.isEmpty(audioInfo.getAlbumPic())) {
                String albumPic = audioInfo.getAlbumPic();
                if (albumPic == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                playlist.setCover(albumPic);
                hasCover = true;
                break;
            }
        }

        if (!hasCover) {
            // An empty list, or one with no pictures, resets the cover to an empty string instead
            // of leaving the stored value.
            playlist.setCover("");
        }

        // The update runs before onNext, so the subscriber receives a playlist that is already
        // saved.
        PlaylistRepository.access$getPlaylistDao$p(this.this$0).update(playlist);
        it.onNext(playlist);
    }

    public PlaylistWithCoverOnSubscribe(PlaylistRepository repository, long playlistId) {
        this.this$0 = repository;
        this.$playlistId = playlistId;
    }
}

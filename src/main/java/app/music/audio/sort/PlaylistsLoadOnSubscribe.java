/*
 * Refreshes every stored playlist and emits the full list on subscription. Each count comes from
 * the join table, except id 1, which counts all audio rows, and id 2, which counts PlayerView2
 * history. Covers of non-default playlists without a custom cover are recomputed, and each row is
 * written back. When no id 1 row exists, the three defaults are inserted and placed first; the
 * list is then cached in AudioDataCache and file statistics are reported once.
 */
package app.music.audio.sort;

import android.text.TextUtils;

import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import app.config3.StatsReporter;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class PlaylistsLoadOnSubscribe<T> implements ObservableOnSubscribe<List<Playlist>> {
    public final PlaylistListModel this$0;

    @Override
    public final void subscribe(ObservableEmitter<List<Playlist>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Becomes true only when a stored playlist has id 1, and that alone decides whether the
        // defaults get inserted.
        boolean hasAllPlaylist = false;
        List playlists = PlaylistListModel.access$getPlaylistDao$p(this.this$0).getAll();
        Iterator playlistIterator = playlists.iterator();

        while (playlistIterator.hasNext()) {
            Playlist playlist = (Playlist) playlistIterator.next();
            playlist.setAudioCount(PlaylistListModel.access$getPlaylistAudioDao$p(this.this$0).countByPlaylist(playlist.getId()));
            List<AudioInfo> audios = PlaylistListModel.access$getPlaylistAudioDao$p(this.this$0).getAudiosByPlaylist(playlist.getId());
            if (playlist.getId() == 1L) {
                playlist.setAudioCount(PlaylistListModel.access$getAudioDao$p(this.this$0).getAll().size());
                hasAllPlaylist = true;
            } else if (playlist.getId() == 2L) {
                Object service = ServiceLocator.getService(PlayerView2.class);
                Intrinsics.checkExpressionValueIsNotNull(service, "ISPService.getService(PlayerView2::class.java)");
                PlayerView2 audioPlayer = (PlayerView2) service;
                playlist.setAudioCount(audioPlayer.getHistory().size());
            }

            // 默认的三个列表和自定义封面都不去修改cover
            if (!PlaylistListModel.Companion.isDefaultPlaylist(playlist.getId()) && (TextUtils.isEmpty(playlist.getCover()) || !StringsKt.endsWith(playlist.getCover(), "custom_cover", false))) {
                // For example, a cover ending in custom_cover is kept, while 'a.jpg' or an empty
                // cover is replaced by the first entry's album picture, or by an empty string.
                boolean hasCover = false;
                Iterator<AudioInfo> audioIterator = audios.iterator();

                while (audioIterator.hasNext()) {
                    AudioInfo audioInfo = audioIterator.next();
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
                    playlist.setCover("");
                }
            }

            // Every playlist is written back, including defaults whose cover was left alone, so
            // the new counts are stored.
            PlaylistListModel.access$getPlaylistDao$p(this.this$0).update(playlist);
        }

        // Defaults are built on every load but inserted only when the id 1 row was missing;
        // inserting at index 0 puts ids 1, 2 and 3 at the head.
        List list = PlaylistListModel.access$getPlaylists(this.this$0);
        if (!hasAllPlaylist) {
            PlaylistListModel.access$getPlaylistDao$p(this.this$0).insertAll(list);
            playlists.addAll(0, list);
        }

        // Cached after any insertion, so the cache holds the same list that is emitted.
        AudioDataCache.Companion.getInstance().setPlaylists(playlists);

        // The static flag makes the report run only on the first load in which it is still unset.
        if (!StatsReporter.isFolderLoaded) {
            StatsReporter.isFolderLoaded = true;
            StatsReporter.reportFileStats();
        }

        it.onNext(playlists);
    }

    public PlaylistsLoadOnSubscribe(PlaylistListModel model) {
        this.this$0 = model;
    }
}

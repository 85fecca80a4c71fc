/*
 * Creates a playlist with a given name as the source of an RxJava Observable, emitting one Long
 * per subscription. It first gathers all stored playlist names and rejects a duplicate. Otherwise
 * it inserts the Playlist, adds it to the shared AudioDataCache list and reads its id back by
 * name. When the dialog carries audio, it also links each audio to the new playlist. Exceptions in
 * these steps are caught and reported as -1 rather than as an error, and subscribe never calls
 * onComplete.
 */
package app.music.playlist.dialog;

import app.music.audio.sort.AudioDataCache;
import app.util2.StatisticsTracker;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistCreator<T> implements ObservableOnSubscribe<Long> {
    public final CreatePlaylistDialog dialog;
    public final String playlistName;

    public PlaylistCreator(CreatePlaylistDialog createPlaylistDialog, String str) {
        this.dialog = createPlaylistDialog;
        this.playlistName = str;
    }

    // Emits the new playlist's id, or -1 if the name exists or saving fails
    @Override
    public final void subscribe(ObservableEmitter<Long> emitter) {
        Iterable<Playlist> iterable = CreatePlaylistDialog.getPlaylistDao(this.dialog).getAll();
        // collectionSizeOrDefault gives the iterable's size when it is a Collection, and 10
        // otherwise, as the initial list capacity.
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Playlist name : iterable) {
            arrayList.add(name.getName());
        }
        // List.contains compares with equals, so the check is exact and case-sensitive: with
        // "Rock" stored, "rock" still passes.
        if (!arrayList.contains(this.playlistName)) {
            Playlist playlist = new Playlist();
            playlist.setName(this.playlistName);
            playlist.setDateAdd(System.currentTimeMillis());
            try {
                CreatePlaylistDialog.getPlaylistDao(this.dialog).insert(playlist);
                // The cache receives the object just inserted. The id is then read back by name
                // rather than taken from this object.
                AudioDataCache.Companion.getInstance().getPlaylists().add(playlist);
                // Reading the id by name depends on the duplicate check above having kept names
                // distinct.
                long id = CreatePlaylistDialog.getPlaylistDao(this.dialog).findByName(this.playlistName).getId();
                // No audio list gives an empty playlist: its id is emitted without inserting joins
                // or tracking an event.
                if (this.dialog.getAudioList() == null) {
                    emitter.onNext(id);
                    return;
                }
                List<AudioInfo> audioList = this.dialog.getAudioList();
                int size = audioList.size();
                List<PlaylistAudioJoin> arrayList2 = new ArrayList<>();
                // Example: audio ids 7, 9 and 12 with new playlist id 5 give the joins (5,7),
                // (5,9) and (5,12), all inserted in one insertJoins call.
                for (int i = 0; i < size; i++) {
                    List<AudioInfo> audioList2 = this.dialog.getAudioList();
                    long id2 = audioList2.get(i).getId();
                    arrayList2.add(new PlaylistAudioJoin(id, id2));
                }
                CreatePlaylistDialog.getAudioDao(this.dialog).insertJoins(arrayList2);
                StatisticsTracker.getInstance().trackEvent("addsong_action", "from", "songlist", "source", this.dialog.getAnalyticsFrom());
                emitter.onNext(id);
            } catch (Exception unused) {
                emitter.onNext(-1L);
            }
        } else {
            emitter.onNext(-1L);
        }
    }
}

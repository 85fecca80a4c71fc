/*
 * Loads audio entries from the local database and returns them as RxJava observables that do no
 * work until subscribed. Each observable wraps a helper OnSubscribe class that calls back into
 * this model. Playlist queries branch on id: 1 gives every audio row sorted by audioComparator, 2
 * maps PlayerView2 history to audio rows, and other ids read the playlist join table. Each
 * playlist result then passes through deleteMissingFiles, which drops entries whose file is gone
 * from both the list and the database and posts an event if any were dropped.
 */
package app.music.audio.sort;

import app.audio.history.AudioHistory;
import app.audio.player.PlayerView2;
import app.playback.util.FileUtils;
import app.service.ServiceLocator;
import app.ui.event.Event;
import app.music.audio.check.AudioSelectCallback;
import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import app.database.LocalDatabaseManager;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AudioListModel implements AudioSelectCallback {
    public static final AudioListHelper Companion = new AudioListHelper(null);
    /**
     * Row filter exposed through Companion.getSelection: is_music must be '1' and duration must
     * exceed 30000.
     */
    public static String selection = "is_music='1' AND duration>'30000'";
    /**
     * Column list exposed through Companion.getProjection.
     */
    public static final String[] projection = new String[]{"_id", "_display_name", "_data", "_size", "duration", "date_added", "date_modified", "artist", "album", "album_id", "mime_type"};
    public AudioInfoDao audioDao;
    public PlaylistDao playlistDao;
    public PlaylistAudioJoinDao playlistAudioDao;
    /**
     * Order used for every sorted list this model returns; the constructor sets it to a
     * TitleComparator.
     */
    public Comparator<AudioInfo> audioComparator;

    /**
     * Deletes the database row of each entry whose path has no existing file, and removes that
     * entry from the list. Returns true if at least one row was deleted.
     */
    public final boolean deleteMissingFiles(List<AudioInfo> audios) {
        // Stays false unless a row is deleted, so the event below is posted at most once per call,
        // however many files are missing.
        boolean isDelete = false;
        Iterator<AudioInfo> iterator = audios.iterator();

        while (iterator.hasNext()) {
            AudioInfo audioInfo = iterator.next();
            String path = audioInfo.getPath();
            if (FileUtils.getExistingFile(path) == null) {
                AudioInfoDao dao = this.audioDao;
                dao.delete(audioInfo);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the same list.
                iterator.remove();
                isDelete = true;
            }
        }

        if (isDelete) {
            EventBus eventBus = EventBus.getDefault();
            Event event = new Event("outer_delete_file");
            eventBus.post(event);
        }

        return isDelete;
    }

    /**
     * Sorts the list from audioDao.getAll in place, so that list must be mutable; it matches the
     * id 1 branch of queryPlaylistAudio.
     */
    public final List<AudioInfo> loadSortedAudio() {
        List audios = this.audioDao.getAll();
        Collections.sort(audios, this.audioComparator);
        return audios;
    }

    public Observable<List<AudioInfo>> getPlaylistAudio(long playlistId) {
        // Nothing is queried until subscription, and each subscriber reruns queryPlaylistAudio for
        // this id.
        Observable observable = Observable.create(new PlaylistAudioOnSubscribe(this, playlistId));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026Id(playlistId))\n        }");
        return observable;
    }

    public final List<AudioInfo> queryPlaylistAudio(long playlistId) {
        List<AudioInfo> playlistAudios = new ArrayList<>();
        // Id 2 maps the history to audio rows in history order, skipping history entries whose
        // audio id has no row.
        if (playlistId == 2L) {
            Object service = ServiceLocator.getService(PlayerView2.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "ISPService.getService(PlayerView2::class.java)");
            PlayerView2 audioPlayer = (PlayerView2) service;

            for (AudioHistory recentInfo : audioPlayer.getHistory()) {
                AudioInfoDao dao = this.audioDao;
                Intrinsics.checkExpressionValueIsNotNull(recentInfo, "recentInfo");
                AudioInfo audioInfo = dao.findById(recentInfo.getAudioId());
                if (audioInfo != null) {
                    playlistAudios.add(audioInfo);
                }
            }

            // keep at most 100 recent songs
            if (playlistAudios.size() > 100) {
                // The cap applies after unknown ids are skipped and before missing files are
                // removed: 150 history entries with 10 unknown leave 140, the cap cuts that to
                // 100, and 3 missing files then leave 97.
                playlistAudios = playlistAudios.subList(0, 100);
            }
        } else if (playlistId == 1L) {
            List audios = this.audioDao.getAll();
            Collections.sort(audios, audioComparator);
            playlistAudios.addAll(audios);
        } else {
            playlistAudios.addAll(playlistAudioDao.getAudiosByPlaylist(playlistId));
        }

        // Runs for all three branches, so the returned list holds no entry whose path got null
        // from FileUtils.getExistingFile during this call.
        this.deleteMissingFiles(playlistAudios);
        return playlistAudios;
    }

    public Observable<List<AudioInfo>> queryAllAudio() {
        // Each subscription reloads and re-sorts the whole table through AllAudioOnSubscribe.
        Observable observable = Observable.create(new AllAudioOnSubscribe(this));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<Mutabl\u2026ocalDatabase())\n        }");
        return observable;
    }

    public Observable<Boolean> renameAudio(String originalPath, AudioInfo newInfo) {
        Intrinsics.checkParameterIsNotNull(originalPath, "originalPath");
        Intrinsics.checkParameterIsNotNull(newInfo, "newInfo");
        // The file rename and database update happen in RenameAudioOnSubscribe, only once
        // subscribed.
        Observable observable = Observable.create(new RenameAudioOnSubscribe(this, originalPath, newInfo));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026\n            }\n\n        }");
        return observable;
    }

    /**
     * Takes all three DAOs from the LocalDatabaseManager singleton; checkExpressionValueIsNotNull
     * throws if getInstance returns null.
     */
    public AudioListModel() {
        LocalDatabaseManager manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.audioDao = manager.getDownloadDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistDao = manager.getHistoryDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistAudioDao = manager.getFolderDao();
        this.audioComparator = new TitleComparator();
    }

    /**
     * Static accessor through which AllAudioOnSubscribe gets the sorted list.
     */
    public static final List access$getSortedAudioList$p(AudioListModel model) {
        return model.loadSortedAudio();
    }

    /**
     * Static accessor through which RenameAudioOnSubscribe reaches audioDao.
     */
    public static final AudioInfoDao access$getAudioDao$p(AudioListModel model) {
        return model.audioDao;
    }

    public static final String[] access$getProjection$cp() {
        return projection;
    }

    public static final String access$getSelection$cp() {
        return selection;
    }

    /**
     * Static holder, created once as Companion, that hands callers the shared projection and
     * selection.
     */
    public static final class AudioListHelper {
        public AudioListHelper() {
        }

        public final String[] getProjection() {
            return AudioListModel.access$getProjection$cp();
        }

        public final String getSelection() {
            return AudioListModel.access$getSelection$cp();
        }

        public AudioListHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}

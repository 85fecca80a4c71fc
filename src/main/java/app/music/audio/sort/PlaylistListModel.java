/*
 * Builds playlist data for display and manages the three default playlists with ids 1, 2 and 3.
 * loadPlaylists hands off to PlaylistsLoadOnSubscribe, which reads stored playlists through the
 * accessors here and inserts the defaults from buildDefaultPlaylists when no id 1 row exists.
 * createPlaylist fills a Playlist object and, when given audio entries, writes one join row per
 * entry. The audio lists themselves come from the wrapped AudioListModel.
 */
package app.music.audio.sort;

import android.content.Context;
import android.text.TextUtils;

import app.playback.util.FileUtils;
import app.base.AppContext;
import app.music.audio.check.PlaylistItemCallback;
import app.playlist.dao.AudioInfoDao;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;
import app.database.LocalDatabaseManager;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.videoplayer.R;

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlaylistListModel implements PlaylistItemCallback {
    public static final PlaylistListHelper Companion = new PlaylistListHelper(null);
    /**
     * Holds 1, 2 and 3, added by the static initializer and checked through
     * Companion.isDefaultPlaylist.
     */
    public static final List<Long> defaultPlaylistIds = new ArrayList<>();
    /**
     * Separate AudioListModel instance that getPlaylistAudio delegates to; it holds its own DAO
     * references.
     */
    public AudioListModel audioListModel = new AudioListModel();
    public AudioInfoDao audioDao;
    public PlaylistDao playlistDao;
    public PlaylistAudioJoinDao playlistAudioDao;

    // 这是默认的播放列表
    public final List<Playlist> buildDefaultPlaylists() {
        // Titles and descriptions come from string resources; each call creates new objects with
        // dateAdd set to now and stores nothing itself.
        List<Playlist> playlists = new ArrayList<>();
        String allName = AppContext.getContext().getString(R.string.all);
        Intrinsics.checkExpressionValueIsNotNull(allName, "CommonEnv.getContext().getString(R.string.all)");
        String allDescription = AppContext.getContext().getString(R.string.plist_description_all);
        Intrinsics.checkExpressionValueIsNotNull(allDescription, "CommonEnv.getContext().g\u2026ng.plist_description_all)");
        // 就是全部歌曲，很简单
        playlists.add(PlaylistListModel.createPlaylist$default(this, 1L, allName, allDescription, null, 8, null));
        String recentName = AppContext.getContext().getString(R.string.recent_songs);
        Intrinsics.checkExpressionValueIsNotNull(recentName, "CommonEnv.getContext().g\u2026ng(R.string.recent_songs)");
        String recentDescription = AppContext.getContext().getString(R.string.plist_description_recent);
        Intrinsics.checkExpressionValueIsNotNull(recentDescription, "CommonEnv.getContext().g\u2026plist_description_recent)");
        // Mask 8 makes createPlaylist$default pass null audios, so no join rows are written for
        // the defaults and only id 1 gets a count, taken from audioDao.
        playlists.add(PlaylistListModel.createPlaylist$default(this, 2L, recentName, recentDescription, null, 8, null));
        Context context = AppContext.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "CommonEnv.getContext()");
        String favoriteName = context.getResources().getString(R.string.collect);
        Intrinsics.checkExpressionValueIsNotNull(favoriteName, "CommonEnv.getContext().r\u2026tString(R.string.collect)");
        String favoriteDescription = AppContext.getContext().getString(R.string.plist_description_favorite);
        Intrinsics.checkExpressionValueIsNotNull(favoriteDescription, "CommonEnv.getContext().g\u2026ist_description_favorite)");
        playlists.add(PlaylistListModel.createPlaylist$default(this, 3L, favoriteName, favoriteDescription, null, 8, null));
        return playlists;
    }

    public Observable<List<Playlist>> loadPlaylists() {
        // Loading, count refresh, cover refresh and default insertion all run in
        // PlaylistsLoadOnSubscribe on each subscription.
        Observable observable = Observable.create(new PlaylistsLoadOnSubscribe(this));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create {\n    \u2026it.onNext(list)\n        }");
        return observable;
    }

    public Observable<List<AudioInfo>> getPlaylistAudio(long playlistId) {
        // Delegates to the embedded AudioListModel, so ids 1 and 2 follow its special cases.
        return this.audioListModel.getPlaylistAudio(playlistId);
    }

    public static Playlist createPlaylist$default(PlaylistListModel model, long playlistId, String title, String description, List audios, int mask, Object marker) {
        // Bit 8 of mask marks audios as omitted: every call in buildDefaultPlaylists passes 8, so
        // audios becomes null whatever value is passed.
        Playlist playlist = model.createPlaylist(playlistId, title, description, (mask & 8) != 0 ? null : audios);
        return playlist;
    }

    public final Playlist createPlaylist(long playlistId, String title, String description, List<AudioInfo> audios) {
        Playlist playlist = new Playlist();
        playlist.setId(playlistId);
        playlist.setName(title);
        playlist.setDescription(description);
        // dateAdd is the current wall-clock time in milliseconds, so defaults get a new timestamp
        // each time they are built.
        playlist.setDateAdd(System.currentTimeMillis());

        if (playlistId == 1L) {
            // For id 1 the count is the total number of audio rows; a non-null audios list below
            // replaces it.
            playlist.setAudioCount(this.audioDao.getAll().size());
        }

        if (audios != null) {
            this.deleteMissingFiles(audios);
            playlist.setAudioCount(audios.size());
            int index = 0;
            int size = audios.size();

            while (index < size) {
                AudioInfo audioInfo = audios.get(index);
                // The loop does not stop at the first cover, so the last entry with a non-empty
                // album picture wins: pictures '', 'a', 'b' give cover 'b'.
                if (!TextUtils.isEmpty(audioInfo.getAlbumPic())) {
                    String albumPic = audioInfo.getAlbumPic();
                    if (albumPic == null) {
                        // Reached only if getAlbumPic returns null on this second call, since
                        // isEmpty already treated null as empty.
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    playlist.setCover(albumPic);
                }

                PlaylistAudioJoin audioJoin = new PlaylistAudioJoin(playlistId, audioInfo.getId());
                index++;
                // Incrementing before setPlayOrder makes play order 1-based: the first entry gets
                // 1 and the third gets 3.
                audioJoin.setPlayOrder(index);
                this.playlistAudioDao.insert(audioJoin);
            }
        }

        return playlist;
    }

    public final boolean deleteMissingFiles(List<AudioInfo> audios) {
        // Set when any entry's file is missing; the event is posted once per call, however many
        // rows are deleted.
        boolean isDelete = false;
        Iterator<AudioInfo> iterator = audios.iterator();

        while (iterator.hasNext()) {
            AudioInfo audioInfo = iterator.next();
            String path = audioInfo.getPath();
            if (FileUtils.getExistingFile(path) == null) {
                AudioInfoDao dao = this.audioDao;
                dao.delete(audioInfo);
                isDelete = true;
            }
        }

        if (isDelete) {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post("outer_delete_file");
        }

        return isDelete;
    }

    /**
     * Takes the three DAOs from the LocalDatabaseManager singleton; the field initializer has
     * already created audioListModel by this point.
     */
    public PlaylistListModel() {
        LocalDatabaseManager manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.audioDao = manager.getDownloadDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistDao = manager.getHistoryDao();
        manager = LocalDatabaseManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(manager, "LocalDatabaseManager.getInstance()");
        this.playlistAudioDao = manager.getFolderDao();
    }

    /**
     * Static accessor that lets PlaylistsLoadOnSubscribe build the default playlists.
     */
    public static final List access$getPlaylists(PlaylistListModel model) {
        return model.buildDefaultPlaylists();
    }

    /**
     * These DAO accessors give PlaylistsLoadOnSubscribe the DAOs it reads and updates.
     */
    public static final AudioInfoDao access$getAudioDao$p(PlaylistListModel model) {
        return model.audioDao;
    }

    public static final PlaylistAudioJoinDao access$getPlaylistAudioDao$p(PlaylistListModel model) {
        return model.playlistAudioDao;
    }

    public static final PlaylistDao access$getPlaylistDao$p(PlaylistListModel model) {
        return model.playlistDao;
    }

    // 这三个id永远都在，属于默认的播放列表
    public static final List getDefaultPlaylistIds() {
        return defaultPlaylistIds;
    }

    public static final class PlaylistListHelper {
        public PlaylistListHelper() {
        }

        /**
         * Autoboxes the id to Long for contains, which compares by value; with the list as the
         * static initializer fills it, only 1, 2 and 3 match.
         */
        public final boolean isDefaultPlaylist(long playlistId) {
            return PlaylistListModel.getDefaultPlaylistIds().contains(playlistId);
        }

        public PlaylistListHelper(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Filled once, when the class is initialized.
        defaultPlaylistIds.add(java.lang.Long.valueOf(1L));
        defaultPlaylistIds.add(java.lang.Long.valueOf(2L));
        defaultPlaylistIds.add(java.lang.Long.valueOf(3L));
    }
}

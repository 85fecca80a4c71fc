/*
 * Checks a proposed playlist title against stored names and reports the outcome through the main
 * thread. run reads the name of each Playlist returned by the history DAO. If the title is taken,
 * it posts PlaylistNameExistsToast. Otherwise it posts PlaylistTitleResult, which returns the
 * title to PlaylistTitleActivity and closes it. Both follow-up Runnables read activity and
 * playlistName from this object.
 */
package app.music.playlist.title;

import app.database.LocalDatabaseManager;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.activity.PlaylistTitleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Checks playlistName against every stored playlist name, then hands either the duplicate toast or
 * the result task to AndroidSchedulers.mainThread().scheduleDirect.
 */
public final class PlaylistNameChecker implements Runnable {
    public final PlaylistTitleActivity activity;
    public final String playlistName;

    public PlaylistNameChecker(PlaylistTitleActivity playlistTitleActivity, String str) {
        this.activity = playlistTitleActivity;
        this.playlistName = str;
    }

    @Override
    public final void run() {
        LocalDatabaseManager instance = LocalDatabaseManager.getInstance();
        Iterable<Playlist> iterable = instance.getHistoryDao().getAll();
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Playlist name : iterable) {
            arrayList.add(name.getName());
        }
        // Result is handed back on the main thread
        if (arrayList.contains(this.playlistName)) {
            AndroidSchedulers.mainThread().scheduleDirect(new PlaylistNameExistsToast(this));
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(new PlaylistTitleResult(this));
        }
    }
}

/*
 * Exercises the edit actions on real files through the app's VideoRepository. setUp writes two
 * videos into a registered media store and loads the library. row looks up a video's current row
 * by path and queries HistoryDataSource again on each call, so it sees the state left by every
 * action. Favourites are checked through loadCollection and the row flag, renames through the file
 * system, the media store and the list, and deletes through all three.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import app.billing.VideoListManager;
import app.contract.impl.HistoryDataSource;
import app.contract.impl.VideoRepository;
import app.convert.VideoInfoMapper;
import app.player.ui.params.VideoCallback;
import app.service.ServiceLocator;
import app.startup.AppBoot;

import com.galrifen.player.bean.ui.UIVideoInfo;

import host.media.MediaStoreHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * V4, V6, V7: what the edit screen does with the selected videos, through the repository it calls:
 * favourite, rename (an existing name is refused), delete the files.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {

    File trip;
    File film;

    @Before
    public void setUp() throws IOException {
        // Dropping the cached list manager makes the library load the files written for this test,
        // not an earlier test's list.
        VideoListManager.instance = null;
        MediaStoreHost.register();
        File root = Environment.getExternalStorageDirectory();
        trip = VideoLibraryJobTest.writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        // A second, older file, so each test has another video to act on.
        film = VideoLibraryJobTest.writeVideo(new File(root, "Movies/film.mp4"), System.currentTimeMillis() - 1000);
        VideoLibraryJobTest.loadLibrary();
    }

    /**
     * Blocks for the first emission, the list as it loads at this moment.
     */
    public static List<UIVideoInfo> videos() {
        return new HistoryDataSource().loadAllVideos().blockingFirst();
    }

    /**
     * Returns null when no listed video has the path, for example after the file was renamed or
     * deleted.
     */
    public static UIVideoInfo row(File file) {
        for (UIVideoInfo info : videos()) {
            if (file.getAbsolutePath().equals(info.path)) {
                return info;
            }
        }
        return null;
    }

    public static List<String> mediaStorePaths() {
        List<String> paths = new ArrayList<>();
        // Every video path in the media store's data column, read with no filter.
        Cursor cursor = ApplicationProvider.getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    @Test
    public void favouriteIsStoredAndListed() {
        VideoRepository repository = new VideoRepository();
        // insertVideos emits 1 for the single video added to favourites.
        assertEquals(Long.valueOf(1), repository.insertVideos(List.of(row(trip))).blockingFirst());

        List<UIVideoInfo> favourites = new HistoryDataSource().loadCollection().blockingFirst();
        assertEquals(1, favourites.size());
        assertEquals(trip.getAbsolutePath(), favourites.get(0).path);
        assertTrue(row(trip).isCollection);

        // updateVideos on a favourite removes it, which leaves the collection empty and clears the
        // flag.
        repository.updateVideos(List.of(row(trip))).blockingFirst();
        assertTrue(new HistoryDataSource().loadCollection().blockingFirst().isEmpty());
        assertFalse(row(trip).isCollection);
    }

    @Test
    public void playerHeartStoresTheFavourite() {
        // What the player's heart does with the playing video
        UIVideoInfo playing = row(film);
        // A true result adds the playing video to favourites; the write lands later, so the test
        // waits for the collection to fill.
        ServiceLocator.getService(VideoCallback.class).onVideoResult(true, VideoInfoMapper.toPlayVideoBean(playing));
        AppBoot.waitFor("favourite", () -> !new HistoryDataSource().loadCollection().blockingFirst().isEmpty());
        assertEquals(film.getAbsolutePath(), new HistoryDataSource().loadCollection().blockingFirst().get(0).path);
    }

    @Test
    public void renameMovesTheFileAndRefusesAnExistingName() throws IOException {
        VideoRepository repository = new VideoRepository();
        UIVideoInfo info = row(trip);
        // The new name is given without an extension. The file keeps .mp4, and the passed row's
        // title is updated in place.
        assertTrue(repository.renameVideo(info, "holiday").blockingFirst());
        File renamed = new File(trip.getParentFile(), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(trip.exists());
        assertEquals("holiday.mp4", info.title);
        assertTrue(mediaStorePaths().contains(renamed.getAbsolutePath()));
        assertEquals(renamed.getAbsolutePath(), row(renamed).path);

        // film.mp4 cannot take a name its folder already has
        VideoLibraryJobTest.writeVideo(new File(film.getParentFile(), "taken.mp4"), 0);
        UIVideoInfo other = row(film);
        // The result is not checked: the refusal shows in the file staying where it was and the
        // title staying unchanged.
        repository.renameVideo(other, "taken").blockingFirst();
        assertTrue(film.exists());
        assertEquals(film.getAbsolutePath(), row(film).path);
        assertEquals("film.mp4", other.title);
    }

    @Test
    public void deleteRemovesFilesFromStorageMediaStoreAndList() {
        // countVideos deletes the given files and emits how many were removed.
        int deleted = new VideoRepository().countVideos(List.of(row(film))).blockingFirst();
        assertEquals(1, deleted);
        assertFalse(film.exists());
        assertFalse(mediaStorePaths().contains(film.getAbsolutePath()));
        List<String> listed = new ArrayList<>();
        for (UIVideoInfo info : videos()) {
            listed.add(info.path);
        }
        // Only trip remains, so the list holds exactly one path.
        assertEquals(List.of(trip.getAbsolutePath()), listed);

        // A file already gone counts as nothing deleted
        trip.delete();
        // Deleting a file that is already missing counts as 0.
        assertEquals(Integer.valueOf(0), new VideoRepository().countVideos(List.of(row(trip))).blockingFirst());
    }
}

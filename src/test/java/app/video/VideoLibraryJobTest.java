/*
 * Checks the library loaded from the device storage, as the date list and as the folder list.
 * setUp writes three files: a Camera video from now, a Movies video from 40 days back, and a
 * 100-byte Movies file. loadLibrary asks HomeVideoPresenter to load, and the test waits until
 * VideoListManager holds videos. The presenters then deliver rows to DateView or FolderView, which
 * record them for the assertions. writeVideo, loadLibrary and DateView are also used by
 * VideoEditScreenTest.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.billing.VideoListManager;
import app.contract.api.DateVideoView;
import app.contract.api.FolderListView;
import app.startup.AppBoot;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.mvp.presenter.FolderListPresenter;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.mvp.presenter.VideoListPresenter;

import host.media.MediaStoreHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * V1, V2: videos of the device storage listed by date in the video tab, and in folders.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryJobTest {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    public static final long DAY = 24L * 3600 * 1000;

    File camera;
    File movies;

    @Before
    public void setUp() throws IOException {
        // Each test is a fresh start of the app: no library in memory from the one before
        VideoListManager.instance = null;
        MediaStoreHost.register();
        File root = Environment.getExternalStorageDirectory();
        camera = writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        // Forty days back puts film.mkv in a different date group from trip.mp4, which gives the
        // two headers the date test expects.
        movies = writeVideo(new File(root, "Movies/film.mkv"), System.currentTimeMillis() - 40 * DAY);
        // tiny.mp4 is written directly, with 100 bytes instead of writeVideo's 20 KiB; both tests
        // expect it to be absent from the lists.
        try (FileOutputStream out = new FileOutputStream(new File(root, "Movies/tiny.mp4"))) {
            out.write(new byte[100]);
        }
    }

    public static File writeVideo(File file, long modified) throws IOException {
        // Creates the missing folders, such as DCIM/Camera, before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[20 * 1024]);
        }
        // The modification time is set after the bytes are written, because writing the file would
        // replace it with the current time.
        file.setLastModified(modified);
        return file;
    }

    /** What the home video tab does when it opens: the library is loaded from the media store. */
    public static void loadLibrary() {
        // No view is passed; the load counts as finished once VideoListManager's video list is not
        // empty.
        new HomeVideoPresenter(null).loadVideos();
        AppBoot.waitFor("library", () -> !VideoListManager.getInstance().getVideos().isEmpty());
    }

    @Test
    public void videoTabListsDeviceVideosByDate() {
        loadLibrary();
        List<UIDateVideo> shown = new ArrayList<>();
        // The 1 given to DateView is what its getCount returns to the presenter.
        VideoListPresenter presenter = new VideoListPresenter(new DateView(1, shown));
        presenter.onItemPosition(0);
        AppBoot.waitFor("video list", () -> !shown.isEmpty());

        List<String> paths = new ArrayList<>();
        int headers = 0;
        for (UIDateVideo item : shown) {
            // Items of type 0 are date headers, and all other items carry a videoInfo with a path.
            if (item.getType() == 0) {
                headers++;
            } else {
                paths.add(item.videoInfo.path);
            }
        }
        // Newest first, the two in different date groups; the empty file is not a video
        assertEquals(List.of(camera.getAbsolutePath(), movies.getAbsolutePath()), paths);
        assertEquals(2, headers);
        // The list opens with a header, before trip.mp4.
        assertEquals(0, shown.get(0).getType());
    }

    @Test
    public void folderTabGroupsVideosByFolder() {
        loadLibrary();
        List<UIFolder> shown = new ArrayList<>();
        new FolderListPresenter(new FolderView(shown)).onItemPosition(0);
        AppBoot.waitFor("folders", () -> !shown.isEmpty());
        List<String> names = new ArrayList<>();
        for (UIFolder folder : shown) {
            names.add(folder.name + ":" + folder.videoList.size());
        }
        // Each folder is keyed as its name and video count; Movies counts 1 because tiny.mp4 is
        // left out.
        assertTrue(names.toString(), names.contains("Camera:1"));
        assertTrue(names.toString(), names.contains("Movies:1"));
    }

    /**
     * Records the items the presenter shows and returns fixed answers to its other questions: no
     * title, no selection, and the count given to the constructor.
     */
    static class DateView implements DateVideoView {
        final int source;
        final List<UIDateVideo> shown;

        DateView(int source, List<UIDateVideo> shown) {
            this.source = source;
            this.shown = shown;
        }

        @Override
        public String getDateTitle() {
            return null;
        }

        @Override
        public boolean isAllSelected() {
            return false;
        }

        @Override
        public int getCount() {
            return source;
        }

        @Override
        public void showItems(List<? extends UIDateVideo> items) {
            // Adds to the list without clearing it, so later calls append to the earlier items.
            shown.addAll(items);
        }

        @Override
        public void showMessage(String message) {
        }
    }

    static class FolderView implements FolderListView {
        final List<UIFolder> shown;

        FolderView(List<UIFolder> shown) {
            this.shown = shown;
        }

        @Override
        public void showItems(List<? extends UIFolder> items) {
            // Clears the list first, so the list holds only the latest items the presenter showed.
            shown.clear();
            shown.addAll(items);
        }

        @Override
        public void showMessage(String message) {
        }
    }
}

/*
 * Runs the home history bar end to end. Each test first points the history and playlist stores at
 * this process's databases and writes fake videos into a registered media store. Play records are
 * then saved from a separate thread through VideoRepository, and the bar is read through
 * HomeVideoPresenter. Results arrive asynchronously through the view below, which appends each
 * list to shown, and loadHistory waits for a new entry. The first test covers listing, the hide
 * switch and clearing; the second drives a long-press delete through the launched main activity.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import app.billing.CollectionRepository;
import app.billing.VideoListManager;
import app.contract.api.VideoListView;
import app.database.LocalDatabaseManager;
import app.player.history.VideoRepository;
import app.player.model.VideoInfo2;
import app.startup.AppBoot;
import app.util2.PreferenceUtils;

import com.galrifen.player.AppHost;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.views.HistoryLayout;
import com.galrifen.videoplayer.R;

import host.media.MediaStoreHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import player.history.db.PlayerDatabaseHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * V3: the history bar on home shows what was played; it can be hidden (switch) and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /**
     * Every list the presenter delivers, in order of arrival; the last one is the latest result.
     */
    List<List<UIVideoInfo>> shown = new ArrayList<>();

    VideoListView view = new VideoListView() {
        @Override
        public void showVideos(List<UIVideoInfo> videos) {
            shown.add(videos);
        }

        @Override
        public void showMessage(String message) {
        }
    };

    /**
     * Counting the lists before the load and waiting for one more means an earlier result is never
     * taken for this one.
     */
    List<UIVideoInfo> loadHistory(HomeVideoPresenter presenter) {
        int before = shown.size();
        presenter.loadHistory();
        AppBoot.waitFor("history", () -> shown.size() > before);
        return shown.get(shown.size() - 1);
    }

    @Test
    public void historyBarShowsPlayedVideosAndCanBeHiddenAndCleared() throws IOException, InterruptedException {
        // A fresh start of the app: its stores point at this start's databases
        VideoListManager.instance = null;
        // Static singletons may still hold stores from an earlier test's databases. Dropping
        // VideoListManager's instance and re-pointing the daos makes this test read and write the
        // current ones.
        VideoRepository.INSTANCE.dao = PlayerDatabaseHolder.getInstance().getHistoryDao();
        CollectionRepository.instance.collectionStore = LocalDatabaseManager.getInstance().getPlaylistDao();
        MediaStoreHost.register();
        File root = Environment.getExternalStorageDirectory();
        // Two files are written so the history can be shown to hold only the one that was played.
        File trip = VideoLibraryJobTest.writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        VideoLibraryJobTest.writeVideo(new File(root, "Movies/film.mp4"), System.currentTimeMillis());
        VideoLibraryJobTest.loadLibrary();

        // The player records what it plays (its history database opens once per process: earlier tests' entries go)
        UIVideoInfo played = VideoEditJobTest.row(trip);
        VideoInfo2 record = new VideoInfo2();
        record.setVideoId(played.videoId);
        record.setPath(played.path);
        record.setTitle(played.title);
        record.setPlayTime(System.currentTimeMillis());
        record.setCurrentPosition(1500);
        // clearAll first removes any entries already stored. join waits for the save, so the
        // record is stored before the presenter loads.
        Thread player = new Thread(() -> {
            VideoRepository.getInstance().clearAll();
            VideoRepository.getInstance().saveVideo(record, true);
        });
        player.start();
        player.join();

        HomeVideoPresenter presenter = new HomeVideoPresenter(view);
        List<UIVideoInfo> history = loadHistory(presenter);
        assertEquals(1, history.size());
        assertEquals(trip.getAbsolutePath(), history.get(0).path);
        // The saved position of 1500 comes back on the listed entry.
        assertEquals(Long.valueOf(1500), history.get(0).currentPosition);

        // With the switch on, the load still delivers a list, an empty one, so loadHistory
        // completes.
        PreferenceUtils.putBoolean("sw_not_show_history", true);
        assertTrue(loadHistory(presenter).isEmpty());
        PreferenceUtils.putBoolean("sw_not_show_history", false);

        presenter.loadRecentVideos();
        // The condition reloads on every round until an empty history is delivered, because the
        // history may clear only after loadRecentVideos returns.
        AppBoot.waitFor("history cleared", () -> loadHistory(presenter).isEmpty());
    }

    @Test
    public void deletingALongPressedHistoryEntryDeletesThatOneOnly() throws Exception {
        // Launching the main activity needs the app host with devices registered and permissions
        // granted.
        AppHost host = new AppHost().registerDevices().grantPermissions();
        VideoListManager.instance = null;
        VideoRepository.INSTANCE.dao = PlayerDatabaseHolder.getInstance().getHistoryDao();
        File root = Environment.getExternalStorageDirectory();
        File trip = VideoLibraryJobTest.writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        File film = VideoLibraryJobTest.writeVideo(new File(root, "Movies/film.mp4"), System.currentTimeMillis());
        VideoLibraryJobTest.loadLibrary();
        long playTime = System.currentTimeMillis();
        for (File file : new File[]{trip, film}) {
            UIVideoInfo played = VideoEditJobTest.row(file);
            VideoInfo2 record = new VideoInfo2();
            record.setVideoId(played.videoId);
            record.setPath(played.path);
            record.setTitle(played.title);
            // The play times differ by one millisecond, so film is the last played and takes
            // position 0 in the bar.
            record.setPlayTime(playTime++);
            Thread player = new Thread(() -> VideoRepository.getInstance().saveVideo(record, true));
            player.start();
            player.join();
        }
        Activity main = host.launch();

        // the history bar lists the last played first: a long press on it, then Delete and OK
        HistoryLayout bar = main.findViewById(R.id.historyLayout);
        // Position 0 holds film; the checks at the end show that only film was removed.
        bar.rvHomeHistory.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // settle lets the selection and then the confirm dialog appear before the next click.
        host.settle();
        main.findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        host.settle();

        List<String> paths = new ArrayList<>();
        for (UIVideoInfo entry : loadHistory(new HomeVideoPresenter(view))) {
            paths.add(entry.path);
        }
        assertTrue(paths.contains(trip.getAbsolutePath()));
        assertFalse(paths.contains(film.getAbsolutePath()));
    }
}

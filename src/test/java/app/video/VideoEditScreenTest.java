/*
 * Tests the edit screen opened for a long-pressed video: rename, details and the favourite star.
 * setUp writes two videos into one Movies folder and loads the library. It collects the video
 * tab's rows through VideoListPresenter and the shared DateView, then finds the row index of
 * trip.mp4. It builds VideoEditFragment's arguments from those rows and that index, and hosts the
 * fragment in a plain AppCompatActivity. Each test then clicks one of the fragment's controls and
 * checks the dialog, the toast or the stored data that follows.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.VideoListManager;
import app.contract.impl.HistoryDataSource;
import app.startup.AppBoot;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.VideoListPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;
import com.galrifen.videoplayer.R;

import host.media.MediaStoreHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * V6, V8, V4 from the edit screen (a long-pressed video): rename, where a name its folder already
 * has is refused with the app's message; details; the favourite star.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditScreenTest {

    File trip;
    ActivityController<AppCompatActivity> controller;
    AppCompatActivity activity;
    VideoEditFragment fragment;

    @Before
    public void setUp() throws IOException {
        // Clears the library held in memory, so the rows come from this test's files and not an
        // earlier test's.
        VideoListManager.instance = null;
        MediaStoreHost.register();
        File root = Environment.getExternalStorageDirectory();
        // trip.mp4 is one second newer than taken.mp4, and both share one folder; the rename test
        // uses taken.mp4 as the name that collides.
        trip = VideoLibraryJobTest.writeVideo(new File(root, "Movies/trip.mp4"), System.currentTimeMillis());
        VideoLibraryJobTest.writeVideo(new File(root, "Movies/taken.mp4"), System.currentTimeMillis() - 1000);
        VideoLibraryJobTest.loadLibrary();

        // The video tab's rows, as the long-pressed list hands them to the edit screen
        List<UIDateVideo> rows = new ArrayList<>();
        // The DateView copies every item the presenter shows into rows, so the waitFor condition
        // below is that at least one item has arrived.
        new VideoListPresenter(new VideoLibraryJobTest.DateView(1, rows)).onItemPosition(0);
        AppBoot.waitFor("video list", () -> !rows.isEmpty());
        // Header rows have a null videoInfo and are skipped; the last row whose path matches trip
        // gives the index, and it stays -1 if none matches.
        int selected = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).videoInfo != null && trip.getAbsolutePath().equals(rows.get(i).videoInfo.path)) {
                selected = i;
            }
        }
        // The full row list, headers included, goes to the fragment with the index found above, so
        // the edit screen acts on trip.mp4.
        Bundle args = VideoEditFragment.Companion.createArguments(new ArrayList<Parcelable>(rows), 0, selected, "video_list");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // The theme is set before the fragment is added, so its view is inflated with the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
        fragment = new VideoEditFragment();
        fragment.setArguments(args);
        // commitNow adds the fragment at once; the wait that follows is for its view to exist.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppBoot.waitFor("edit screen", () -> fragment.getView() != null);
        // The rows are laid out and bound
        AppBoot.advance(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy, so its fragment and dialogs do not
        // last into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void renameFromTheEditScreen() {
        fragment.getView().findViewById(R.id.llRename).performClick();
        AppBoot.waitFor("rename dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edt = dialog.findViewById(R.id.edt);
        // The name field holds the file name without its extension: trip.mp4 shows as "trip".
        assertEquals("trip", edt.getText().toString());

        // "taken" plus the kept .mp4 would give taken.mp4, which is already in the folder, so the
        // app refuses it with tip_file_name_exist and trip.mp4 stays in place.
        edt.setText("taken");
        dialog.findViewById(R.id.tvOK).performClick();
        AppBoot.waitFor("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.tip_file_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(trip.exists());

        // The same dialog is still open after the refusal, so a second name is typed into the same
        // field.
        edt.setText("holiday");
        dialog.findViewById(R.id.tvOK).performClick();
        // The extension is kept: "holiday" becomes holiday.mp4 in trip's folder.
        File renamed = new File(trip.getParentFile(), "holiday.mp4");
        AppBoot.waitFor("renamed", renamed::exists);
        assertFalse(trip.exists());
        // The check compares the latest toast's text, because the refusal toast from before counts
        // as the latest until the success toast appears.
        AppBoot.waitFor("success", () -> activity.getString(R.string.rename_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsAndFavouriteFromTheEditScreen() {
        fragment.getView().findViewById(R.id.llAttributes).performClick();
        AppBoot.waitFor("details dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog details = ShadowDialog.getLatestDialog();
        // Unlike the rename field, the details title shows the full name with its extension.
        assertEquals("trip.mp4", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(trip.getAbsolutePath(), ((TextView) details.findViewById(R.id.tvPath)).getText().toString());
        // The details dialog is closed before the star is tapped.
        details.dismiss();

        fragment.getView().findViewById(R.id.llCollection).performClick();
        AppBoot.waitFor("favourite", () -> activity.getString(R.string.video_added_to_favorites).equals(ShadowToast.getTextOfLatestToast()));
        // The collection is read back from storage, and exactly one entry is expected, so the star
        // must have added only trip.mp4.
        List<UIVideoInfo> favourites = new HistoryDataSource().loadCollection().blockingFirst();
        assertEquals(1, favourites.size());
        assertEquals(trip.getAbsolutePath(), favourites.get(0).path);
    }
}

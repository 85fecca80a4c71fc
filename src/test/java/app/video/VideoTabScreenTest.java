/*
 * Runs the whole app from its launcher icon through AppHost and works its screens by the text
 * shown on them. findText searches the view tree depth-first for the first shown TextView whose
 * text matches exactly. clickableRow climbs from that text to the nearest ancestor that has a
 * click listener. The first test deletes a listed file before tapping it, checks that the app
 * reports and drops it, then opens another video in the player. The second test opens the folder
 * tab and one folder's video list. Both tests finish every activity at the end so nothing stays
 * open.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.billing.VideoListManager;
import app.model.VideoEntry;

import com.galrifen.player.AppHost;
import com.galrifen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * V1 and V5 from the start: the video tab of the main screen lists the storage's videos; a tap on
 * one whose file has gone says so and drops it from the list; a tap on one opens the player screen.
 * V2 from the start: the folder tab lists the folders; a tap on one opens its video list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabScreenTest {

    /**
     * Climbing up matters because the TextView itself usually has no click listener; the enclosing
     * row does.
     */
    static View clickableRow(View content, String text) {
        View row = findText(content, text);
        // The climb stops when the parent is no longer a View, at the top of the window, even if
        // no clickable ancestor was found.
        while (row.getParent() instanceof View && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    static TextView findText(View view, String text) {
        // isShown needs the view and all its ancestors to be visible, so texts in hidden pages or
        // tabs are not matched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView in the subtree has the text.
        return null;
    }

    @Test
    public void videoTabListsVideosAndATapPlaysOneOrDropsAMissingFile() throws IOException {
        // Clears the library held in memory, so the app loads it fresh from this test's two files.
        VideoListManager.instance = null;
        File root = Environment.getExternalStorageDirectory();
        VideoLibraryJobTest.writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        File film = VideoLibraryJobTest.writeVideo(new File(root, "Movies/film.mp4"), System.currentTimeMillis() - 1000);

        // The media store is registered and the storage and media permissions are granted before
        // launch, so the app can read the videos when it starts.
        AppHost host = new AppHost().registerDevices().grantPermissions();
        Activity screen = host.launch();
        // settle steps the main looper until nothing new happens for about a second, so the video
        // list is laid out before it is searched.
        host.settle();
        View content = screen.getWindow().getDecorView();
        // The texts on screen form the failure message, so a failing run shows what was shown.
        assertTrue(host.visibleTexts().toString(), findText(content, "trip.mp4") != null);
        assertTrue(host.visibleTexts().toString(), findText(content, "film.mp4") != null);

        // The file went away behind the app's back
        assertTrue(film.delete());
        clickableRow(content, "film.mp4").performClick();
        host.settle();
        assertEquals(screen.getString(R.string.video_not_exists), ShadowToast.getTextOfLatestToast());
        // After the tap, the row is gone from the screen, and the loop below checks that the
        // manager's list has dropped it too.
        assertNull(host.visibleTexts().toString(), findText(content, "film.mp4"));
        for (VideoEntry entry : VideoListManager.getInstance().getVideos()) {
            assertFalse(film.getAbsolutePath().equals(entry.getVideoInfo().getPath()));
        }

        clickableRow(content, "trip.mp4").performClick();
        host.settle();
        // The destination is read from the nav host of the activity now on top, after the tap on
        // trip.mp4 has navigated.
        NavHostFragment nav = (NavHostFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.playerFragment, nav.getNavController().getCurrentDestination().getId());

        // The user leaves: the screens close, as at the end of a session
        for (int i = host.controllers.size() - 1; i >= 0; i--) {
            host.controllers.get(i).get().finish();
        }
        host.settle();
    }

    @Test
    public void folderTabListsFoldersAndATapOpensOne() throws IOException {
        VideoListManager.instance = null;
        File root = Environment.getExternalStorageDirectory();
        VideoLibraryJobTest.writeVideo(new File(root, "DCIM/Camera/trip.mp4"), System.currentTimeMillis());
        VideoLibraryJobTest.writeVideo(new File(root, "Movies/film.mp4"), System.currentTimeMillis() - 1000);

        AppHost host = new AppHost().registerDevices().grantPermissions();
        Activity screen = host.launch();
        host.settle();
        View content = screen.getWindow().getDecorView();
        // The folder tab is found by its label from the app's resources.
        clickableRow(content, screen.getString(R.string.folder)).performClick();
        host.settle();
        assertTrue(host.visibleTexts().toString(), findText(content, "Movies") != null);
        clickableRow(content, "Camera").performClick();
        host.settle();

        NavHostFragment nav = (NavHostFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.commonVideoListFragment, nav.getNavController().getCurrentDestination().getId());
        // The list is read from the fragment shown in the nav host, not from the whole window, so
        // the folder tab's rows are not searched.
        View list = nav.getChildFragmentManager().getPrimaryNavigationFragment().getView();
        assertTrue(host.visibleTexts().toString(), findText(list, "trip.mp4") != null);
        // film.mp4 is in Movies, so the Camera folder's list must not show it.
        assertNull(findText(list, "film.mp4"));

        for (int i = host.controllers.size() - 1; i >= 0; i--) {
            host.controllers.get(i).get().finish();
        }
        host.settle();
    }
}

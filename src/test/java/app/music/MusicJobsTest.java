/*
 * Drives the music tab through its screens as a user does and checks the results in the app's
 * managers, its database and the song files. setUp resets music state through MusicHost, adds four
 * song files, binds the player service and launches the main activity. Helpers find fragments
 * through nested fragment managers, lay out a RecyclerView so a row's view exists, tap rows of the
 * latest bottom-menu dialog, and read playlists off the main thread. Several tests first run
 * m6TheTabsNewPlaylistIsStoredAndOpened to get a playlist named "Road" stored and opened.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.manager.PlayerServiceManager;
import app.audio.manager.PlaylistManager;
import app.database.LocalDatabaseManager;
import app.music.playlist.dialog.RenameDialog;
import app.music.audio.sort.AudioListModel;
import app.util2.MediaUiUtils;

import com.galrifen.player.AppHost;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.activity.PlaylistTitleActivity;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;
import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;
import com.galrifen.player.music.ui.fragment.PlayListFragment;
import com.galrifen.player.music.ui.fragment.PlaylistEditFragment;
import com.galrifen.player.music.ui.fragment.SelectAudioFragment;
import com.galrifen.player.music.ui.fragment.SelectPlaylistFragment;
import com.galrifen.player.ui.fragment.MainFragment;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The music tab's jobs (M1–M7), each started from its screen as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    private MusicHost music;
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The songs and the bindable service are set up before launch, so the app's first song
        // query and its first bind find them.
        music = new MusicHost();
        music.addSong("Zulu.mp3", 200_000);
        music.addSong("alpha.mp3", 180_000);
        music.addSong("Bravo.mp3", 240_000);
        // short.mp3 at 10000 ms is missing from the list m1 checks, while the three longer songs
        // appear.
        music.addSong("short.mp3", 10_000);
        music.bindableService();
        host = new AppHost().grantPermissions();
        main = host.launch();
    }

    private AudioListFragment songsTab() {
        return tab(AudioListFragment.class);
    }

    /** The edit screen, opened by a long press on the first song. */
    private AudioListEditFragment editSongs() {
        AudioListFragment songs = songsTab();
        row(songs.getView().findViewById(R.id.recyclerView), 0).performLongClick();
        host.settle();
        return find(AudioListEditFragment.class);
    }

    private <F> F tab(Class<F> type) {
        // Each lookup first switches MainFragment to the music tab and settles, so the music pages
        // exist before they are searched.
        MediaUiUtils.getFragment((AppCompatActivity) main, MainFragment.class).showMusicTab();
        host.settle();
        F page = find(type);
        assertNotNull(page);
        return page;
    }

    private <F> F find(Class<F> type) {
        // Each top-level fragment is searched depth-first through its child fragment managers; the
        // first match wins, and null comes back if none matches.
        for (androidx.fragment.app.Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            F found = find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <F> F find(androidx.fragment.app.Fragment f, Class<F> type) {
        if (type.isInstance(f)) {
            return type.cast(f);
        }
        for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
            F found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080x1920 makes the list bind its rows.
        // findViewHolderForAdapterPosition gives null for a row not laid out, so a position beyond
        // the first screen would throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the open bottom menu that shows the text. */
    private void tapMenu(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        // Every adapter item is laid out through row and its tvContent compared exactly; if no row
        // matches, the AssertionError names the missing text.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = row(items, i);
            if (text.equals(((TextView) item.findViewById(R.id.tvContent)).getText().toString())) {
                item.performClick();
                // 1.5 seconds of main-thread and database work lets the tapped action finish
                // before the caller checks its result.
                music.run(1500);
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    private static <V> V find(View view, Class<V> type) {
        // Views are searched depth-first in the same way as fragments: the view itself first, then
        // each child in order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File songsDir() {
        return new File(Environment.getExternalStorageDirectory(), "Music");
    }

    private static List<String> playlist(long id) {
        // The query goes through onIo, off the main thread. Titles keep the order the model
        // returns, which the drag test compares against.
        return MusicHost.onIo(() -> titlesOf(new AudioListModel().queryPlaylistAudio(id)));
    }

    private static List<String> titlesOf(List<AudioInfo> list) {
        List<String> titles = new ArrayList<>();
        for (AudioInfo info : list) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    private void tapRow(AudioListFragment songs, int position) {
        row(songs.getView().findViewById(R.id.recyclerView), position).performClick();
        music.run(1500);
    }

    @Test
    public void m1SongsTabListsTheLongSongsByTitle() {
        AudioListFragment songs = songsTab();
        // Titles are sorted by code point, so upper case comes before lower: "Bravo", "Zulu",
        // "alpha". The play-all text must show the count 3.
        assertEquals(List.of("Bravo.mp3", "Zulu.mp3", "alpha.mp3"), titlesOf(songs.getList()));
        assertTrue(host.visibleTexts().contains(main.getString(R.string.play_all, 3)));
    }

    @Test
    public void m2TappingASongPlaysTheListFromIt() {
        AudioListFragment songs = songsTab();
        // Position 1 in that order is Zulu.mp3; tapping it queues all three listed songs.
        tapRow(songs, 1);
        AudioInfoBean playing = PlayerServiceManager.getInstance().getCurrentAudio();
        assertEquals("Zulu.mp3", playing.getTitle());
        assertEquals(3, PlaylistManager.getInstance().getPlaylistSize());
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void m6TheTabsNewPlaylistIsStoredAndOpened() {
        PlayListFragment playlists = tab(PlayListFragment.class);
        // ivHeadRight opens CreatePlaylistDialog, which is a fragment and so is found like the
        // pages.
        playlists.getView().findViewById(R.id.ivHeadRight).performClick();
        host.settle();
        CreatePlaylistDialog dialog = find(CreatePlaylistDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText("Road");
        dialog.getView().findViewById(R.id.tvOK).performClick();
        music.run(1500);
        // run first lets the insert finish on the database thread; settle then carries out the
        // move to the detail page.
        host.settle();
        List<Playlist> all = MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll());
        assertTrue(all.stream().anyMatch(p -> "Road".equals(p.getName())));
        PlayListDetailFragment detail = find(PlayListDetailFragment.class);
        assertNotNull(detail);
        assertEquals("Road", ((TextView) detail.getView().findViewById(R.id.tvPlaylistName)).getText().toString());
    }

    @Test
    public void m3TheSongMenuAddsTheSongToTheFavourites() {
        AudioListFragment songs = songsTab();
        row(songs.getView().findViewById(R.id.recyclerView), 1).findViewById(R.id.ivMore).performClick();
        music.run(1500);
        tapMenu(main.getString(R.string.collect));
        // The favourites are read as playlist id 3, and the tapped row 1 was Zulu.mp3.
        assertEquals(List.of("Zulu.mp3"), playlist(3));

        tapMenu(main.getString(R.string.file_info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Zulu.mp3", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void m4TheEditScreenFavouritesEverySelectedSong() {
        AudioListEditFragment edit = editSongs();
        // Select-all then collect puts every listed song into id 3: three songs, without
        // short.mp3.
        edit.ivSelectAll.performClick();
        edit.getView().findViewById(R.id.llCollect).performClick();
        music.run(1500);
        assertEquals(3, playlist(3).size());
    }

    @Test
    public void m5APlayedSongIsListedInRecentlyPlayed() {
        tapRow(songsTab(), 2);
        PlayListFragment playlists = tab(PlayListFragment.class);
        music.run(500);
        int recent = 0;
        // The recently-played list is found by its id, 2, rather than its position. If no row has
        // that id, the loop runs past the end and get throws.
        while (playlists.list.get(recent).getId() != 2) {
            recent++;
        }
        row(playlists.getView().findViewById(R.id.recyclerView), recent).performClick();
        music.run(1500);
        host.settle();
        PlayListDetailFragment detail = find(PlayListDetailFragment.class);
        // Row 2 of the songs tab was alpha.mp3, the only song played in this test.
        assertEquals(List.of("alpha.mp3"), titlesOf(find(detail, AudioListFragment.class).getList()));
    }

    @Test
    public void m6APlaylistPlaysWholeFromTheTabAndIsDeletedFromItsPage() {
        PlayListFragment playlists = tab(PlayListFragment.class);
        music.run(500);
        row(playlists.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.ivPlay).performClick();
        music.run(1500);
        // The first row of the playlist tab is playlist id 1, and its play button queues three
        // songs.
        assertEquals(1, playlists.list.get(0).getId());
        assertEquals(3, PlaylistManager.getInstance().getPlaylistSize());
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());

        // The create test is reused here to have "Road" stored with its detail page open.
        m6TheTabsNewPlaylistIsStoredAndOpened();
        find(PlayListDetailFragment.class).getView().findViewById(R.id.ivMenu).performClick();
        host.settle();
        // The detail menu is a popup window, so its ListView is found by walking the popup's
        // content view.
        ListView menu = find(shadowOf(host.app).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are matched by menu id rather than position; there is no break, so every item
            // with that id is clicked.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_delete_playlist) {
                menu.performItemClick(null, i, 0);
            }
        }
        // Deletion goes ahead only after the confirmation dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        music.run(1500);
        host.settle();
        List<Playlist> all = MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll());
        assertFalse(all.stream().anyMatch(p -> "Road".equals(p.getName())));
        assertNull(find(PlayListDetailFragment.class));
    }

    @Test
    public void m7SongsChosenInThePickersJoinThePlaylist() {
        m6TheTabsNewPlaylistIsStoredAndOpened();
        PlayListDetailFragment detail = find(PlayListDetailFragment.class);
        // The new playlist's id is read from the detail page's arguments under "playlist_id".
        long road = detail.getArguments().getLong("playlist_id");
        // the new playlist is empty: its list offers to add songs
        detail.getView().findViewById(R.id.btn_empty_text).performClick();
        host.settle();
        SelectPlaylistFragment source = find(SelectPlaylistFragment.class);
        // Row 0 of the source picker opens SelectAudioFragment, whose first row's add button adds
        // Bravo.mp3.
        row(source.getView().findViewById(R.id.recyclerView), 0).performClick();
        host.settle();
        SelectAudioFragment pick = find(SelectAudioFragment.class);
        music.run(500);
        row(pick.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.ivAdd).performClick();
        music.run(1500);
        assertEquals(List.of("Bravo.mp3"), playlist(road));
        // the song is marked added; a second tap takes it out again
        View added = row(pick.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tvHaveAdded);
        assertEquals(View.VISIBLE, added.getVisibility());
        added.performClick();
        music.run(1500);
        assertEquals(List.of(), playlist(road));
    }

    @Test
    public void m7TheSongMenuPutsTheSongInANewPlaylist() {
        AudioListFragment songs = songsTab();
        row(songs.getView().findViewById(R.id.recyclerView), 2).findViewById(R.id.ivMore).performClick();
        music.run(1500);
        tapMenu(main.getString(R.string.add_to_playlist));
        tapMenu(main.getString(R.string.new_playlist));
        host.settle();
        CreatePlaylistDialog dialog = find(CreatePlaylistDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText("Road");
        dialog.getView().findViewById(R.id.tvOK).performClick();
        music.run(1500);
        List<Playlist> all = MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll());
        long road = all.stream().filter(p -> "Road".equals(p.getName())).findFirst().get().getId();
        assertEquals(List.of("alpha.mp3"), playlist(road));
    }

    @Test
    public void renamingIsRefusedForThePlayingSongAndKeepsTheExtensionOtherwise() {
        AudioListFragment songs = songsTab();
        // Row 0, Bravo.mp3, is played first, so renaming it is refused with the tip_is_playing
        // toast.
        tapRow(songs, 0);
        row(songs.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.ivMore).performClick();
        music.run(1500);
        tapMenu(main.getString(R.string.rename));
        // The refusal shows only a toast; the latest dialog must not be a RenameDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RenameDialog);
        assertEquals(main.getString(R.string.tip_is_playing), ShadowToast.getTextOfLatestToast());

        row(songs.getView().findViewById(R.id.recyclerView), 1).findViewById(R.id.ivMore).performClick();
        music.run(1500);
        tapMenu(main.getString(R.string.rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt)).setText("Yankee");
        rename.findViewById(R.id.tvOK).performClick();
        music.run(1500);
        assertTrue(new File(songsDir(), "Yankee.mp3").exists());
        assertFalse(new File(songsDir(), "Zulu.mp3").exists());
        assertTrue(titlesOf(songs.getList()).contains("Yankee.mp3"));

        // the renamed song deleted from its menu leaves the device
        row(songs.getView().findViewById(R.id.recyclerView), titlesOf(songs.getList()).indexOf("Yankee.mp3")).findViewById(R.id.ivMore).performClick();
        music.run(1500);
        tapMenu(main.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        music.run(1500);
        assertFalse(new File(songsDir(), "Yankee.mp3").exists());
    }

    @Test
    public void songsDeletedInTheEditScreenLeaveTheDeviceAndTheList() {
        AudioListEditFragment edit = editSongs();
        // Opening the edit screen by long press left only row 0 selected, so delete removes
        // Bravo.mp3 alone.
        edit.getView().findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        music.run(1500);
        // Going back leaves the edit screen before songsTab reads the list again.
        host.back();
        music.run(1500);
        assertEquals(List.of("Zulu.mp3", "alpha.mp3"), titlesOf(songsTab().getList()));
        assertFalse(new File(songsDir(), "Bravo.mp3").exists());
    }

    @Test
    public void aPlaylistIsRenamedInItsEditScreenButNotToATakenName() {
        m6TheTabsNewPlaylistIsStoredAndOpened();
        find(PlayListDetailFragment.class).getView().findViewById(R.id.tvEdit).performClick();
        host.settle();
        PlaylistEditFragment edit = find(PlaylistEditFragment.class);
        music.run(500);
        edit.getView().findViewById(R.id.llTitle).performClick();
        // Robolectric records the request instead of starting the activity. The test builds
        // PlaylistTitleActivity from the recorded intent and later hands its result back with
        // receiveResult.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<PlaylistTitleActivity> title = Robolectric.buildActivity(PlaylistTitleActivity.class, asked).setup();
        EditText name = title.get().findViewById(R.id.edtTitle);
        assertEquals("Road", name.getText().toString());
        // Done with the unchanged name "Road" is refused because that name is taken: a toast shows
        // and the activity does not finish.
        title.get().doneView.performClick();
        music.run(500);
        assertEquals(main.getString(R.string.tip_playlist_name_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(title.get().isFinishing());

        name.setText("Drive");
        title.get().doneView.performClick();
        music.run(500);
        assertTrue(title.get().isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(title.get()).getResultCode(), shadowOf(title.get()).getResultIntent());
        // After the result is handed back, tvDone on the edit screen is pressed, and only then is
        // the database read for Drive and Road.
        edit.tvDone.performClick();
        music.run(1500);
        List<Playlist> all = MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll());
        assertTrue(all.stream().anyMatch(p -> "Drive".equals(p.getName())));
        assertFalse(all.stream().anyMatch(p -> "Road".equals(p.getName())));
    }

    @Test
    public void aSongDraggedInAPlaylistKeepsItsNewPlace() {
        AudioListEditFragment edit = editSongs();
        edit.ivSelectAll.performClick();
        // With all songs selected, llAdd opens the add menu; new_playlist then leads to the
        // dialog, so "Road" gets all three songs.
        edit.getView().findViewById(R.id.llAdd).performClick();
        tapMenu(main.getString(R.string.new_playlist));
        host.settle();
        CreatePlaylistDialog dialog = find(CreatePlaylistDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText("Road");
        dialog.getView().findViewById(R.id.tvOK).performClick();
        music.run(1500);
        host.back();
        host.settle();
        List<Playlist> all = MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll());
        long road = all.stream().filter(p -> "Road".equals(p.getName())).findFirst().get().getId();
        List<String> before = playlist(road);
        assertEquals(3, before.size());

        PlayListFragment playlists = tab(PlayListFragment.class);
        music.run(500);
        int index = 0;
        while (playlists.list.get(index).getId() != road) {
            index++;
        }
        row(playlists.getView().findViewById(R.id.recyclerView), index).performClick();
        music.run(1500);
        host.settle();
        AudioListFragment inPlaylist = find(find(PlayListDetailFragment.class), AudioListFragment.class);
        row(inPlaylist.getView().findViewById(R.id.recyclerView), 0).performLongClick();
        host.settle();
        RecyclerView list = find(AudioListEditFragment.class).getView().findViewById(R.id.recyclerView);
        View first = row(list, 0);
        View handle = first.findViewById(R.id.ivMove);
        // Touch coordinates are in the list's own space: the row's offset plus the handle's offset
        // within the row, aimed at the handle's centre.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // one row down
        for (int step = 1; step <= 5; step++) {
            // Five moves of a quarter row each bring the finger 1.25 rows down; the short run
            // after each move lets the drag helper react.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f, 0));
            music.run(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + 1.25f * first.getHeight(), 0));
        music.run(1500);
        // Dropping the first song one row down swaps the first two and leaves the third in place:
        // [A, B, C] is stored as [B, A, C].
        assertEquals(List.of(before.get(1), before.get(0), before.get(2)), playlist(road));
    }
}

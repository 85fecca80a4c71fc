package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.dao.HistoryDao;
import app.audio.database.manager.AudioDatabaseThread;
import app.audio.history.AudioHistory;
import app.audio.manager.AudioPlayerManager;
import app.audio.manager.PlayerServiceManager;
import app.audio.manager.PlaylistManager;
import app.database.LocalDatabaseManager;
import app.music.audio.sort.AudioDataCache;
import app.util2.MediaUiUtils;

import com.galrifen.player.AppHost;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.player.music.ui.fragment.PlayListFragment;
import com.galrifen.player.ui.fragment.MainFragment;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioControllerView;
import com.ixnobex.feature.audio.player.views.AudioNotifyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The music jobs (M1–M14), each started from its screen as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    private MusicHost music;
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        music = new MusicHost();
        music.addSong("Zulu.mp3", 200_000);
        music.addSong("alpha.mp3", 180_000);
        music.addSong("Bravo.mp3", 240_000);
        music.addSong("short.mp3", 10_000);
        music.bindableService();
        host = new AppHost().grantPermissions();
        main = host.launch();
    }

    private AudioListFragment songsTab() {
        MediaUiUtils.getFragment((AppCompatActivity) main, MainFragment.class).showMusicTab();
        host.settle();
        AudioListFragment songs = null;
        for (androidx.fragment.app.Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            songs = find(f, AudioListFragment.class);
            if (songs != null) {
                break;
            }
        }
        assertNotNull(songs);
        return songs;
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

    private void tapRow(AudioListFragment songs, int position) {
        RecyclerView list = songs.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        music.run(1500);
    }

    private List<String> titles(List<AudioInfo> list) {
        List<String> titles = new ArrayList<>();
        for (AudioInfo info : list) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void m1SongsTabListsTheLongSongsByTitle() {
        AudioListFragment songs = songsTab();
        assertEquals(List.of("Bravo.mp3", "Zulu.mp3", "alpha.mp3"), titles(songs.getList()));
        assertTrue(host.visibleTexts().contains(main.getString(R.string.play_all, 3)));
    }

    @Test
    public void m2TappingASongPlaysTheListFromIt() {
        AudioListFragment songs = songsTab();
        tapRow(songs, 1);
        AudioInfoBean playing = PlayerServiceManager.getInstance().getCurrentAudio();
        assertEquals("Zulu.mp3", playing.getTitle());
        assertEquals(3, PlaylistManager.getInstance().getPlaylistSize());
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void m8NextPreviousModeAndSeekGoThroughTheService() {
        AudioListFragment songs = songsTab();
        tapRow(songs, 0);
        PlayerServiceManager.getInstance().playNext();
        music.run(1500);
        assertEquals("Zulu.mp3", PlayerServiceManager.getInstance().getCurrentAudio().getTitle());
        PlayerServiceManager.getInstance().playPrevious();
        music.run(1500);
        assertEquals("Bravo.mp3", PlayerServiceManager.getInstance().getCurrentAudio().getTitle());
        PlayerServiceManager.getInstance().toggleMode();
        assertEquals(2, PlayerServiceManager.getInstance().getPlayMode());
        PlayerServiceManager.getInstance().setPlayMode((int) PlayerServiceManager.getInstance().getCurrentAudio().getId(), 60_000);
        music.run(1500);
        assertTrue(AudioPlayerManager.currentPosition >= 60_000);
    }

    @Test
    public void m9NotificationShowsTheSongAndItsButtonsControlPlayback() {
        tapRow(songsTab(), 2);
        NotificationManager nm = (NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(101));
        main.sendBroadcast(new Intent(main, AudioNotifyReceiver.class).setAction("audio_notify_state"));
        music.run(1500);
        assertEquals(2, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void m10MiniBarShowsTheSongAndOpensTheDetailScreen() {
        tapRow(songsTab(), 0);
        host.settle();
        AudioControllerView bar = main.findViewById(R.id.flControllerContainer).findViewWithTag(null);
        View barView = ((android.view.ViewGroup) main.findViewById(R.id.flControllerContainer)).getChildAt(0);
        assertTrue(barView instanceof AudioControllerView);
        assertEquals("Bravo.mp3", ((TextView) barView.findViewById(R.id.tvSongName)).getText().toString());
        barView.performClick();
        host.settle();
        assertTrue(host.top() instanceof AudioPlayerDetailActivity);
    }

    @Test
    public void m12EachPlayCountsInTheHistory() {
        AudioListFragment songs = songsTab();
        tapRow(songs, 0);
        PlayerServiceManager.getInstance().playNext();
        music.run(1500);
        PlayerServiceManager.getInstance().playPrevious();
        music.run(1500);
        HistoryDao history = AudioDatabaseThread.getInstance().getAudioHistoryDao();
        AudioHistory bravo = history.getByAudioId(songs.getList().get(0).getId());
        assertEquals(2, bravo.getPlayCount());
    }

    @Test
    public void m6CreatingAPlaylistStoresItOnceByName() {
        MediaUiUtils.getFragment((AppCompatActivity) main, MainFragment.class).showMusicTab();
        host.settle();
        CreatePlaylistDialog dialog = new CreatePlaylistDialog(main, "tablist");
        dialog.show(((AppCompatActivity) main).getSupportFragmentManager(), "");
        host.settle();
        dialog.createPlaylist("Road");
        music.run(1500);
        new CreatePlaylistDialog(main, "tablist").createPlaylist("Road");
        music.run(1500);
        int named = 0;
        for (Playlist p : LocalDatabaseManager.getInstance().getHistoryDao().getAll()) {
            if ("Road".equals(p.getName())) {
                named++;
            }
        }
        assertEquals(1, named);
    }
}

/*
 * Drives the music service the way a song-list tap does, through MediaUiUtils.startMusicPlaylist,
 * and checks the current song, playlist moves, play mode, seek position, notification and play
 * history. setUp adds three songs through MusicHost and builds AudioInfo entries from the returned
 * files' paths, with ids 1 to 3, before any test starts playback. Every service call is followed
 * by music.run before its effect is asserted. The assertions expect getDuration to read 1 while a
 * song plays and 2 once it is paused.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.audio.dao.HistoryDao;
import app.audio.database.manager.AudioDatabaseThread;
import app.audio.manager.AudioPlayerManager;
import app.audio.manager.PlayerServiceManager;
import app.audio.manager.PlaylistManager;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.ixnobex.feature.audio.player.views.AudioNotifyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Playing songs through the player service (M2, M8, M9, M12), started as a tap in a song list starts it. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackTest {
    private MusicHost music;
    private Activity activity;
    private final List<AudioInfo> songs = new ArrayList<>();
    private final PlayerServiceManager player = PlayerServiceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        music = new MusicHost();
        String[] names = {"Alpha.mp3", "Bravo.mp3", "Charlie.mp3"};
        // List index and id differ by one: index 0 is Alpha with id 1, which the history test
        // relies on.
        for (int i = 0; i < names.length; i++) {
            File file = music.addSong(names[i], 180_000);
            AudioInfo song = new AudioInfo();
            song.setId(i + 1);
            song.setPath(file.getPath());
            song.setTitle(names[i]);
            song.setDuration(180_000);
            songs.add(song);
        }
        music.bindableService();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String playing() {
        // Throws NullPointerException if no song is current, which fails the test at the call
        // site.
        return PlayerServiceManager.getInstance().getCurrentAudio().getTitle();
    }

    @Test
    public void tappingASongPlaysTheListFromItThroughTheService() {
        // Index 1 starts at Bravo, while all three songs form the playlist.
        MediaUiUtils.startMusicPlaylist(activity, songs, 1, 1L);
        music.run(1500);
        assertEquals("Bravo.mp3", playing());
        assertEquals(3, PlaylistManager.getInstance().getPlaylistSize());
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());

        PlayerServiceManager.getInstance().playNext();
        music.run(1500);
        assertEquals("Charlie.mp3", playing());
        // From Charlie, the last of three, playNext wraps to Alpha, and playPrevious from Alpha
        // wraps back to Charlie.
        PlayerServiceManager.getInstance().playNext();
        music.run(1500);
        assertEquals("Alpha.mp3", playing());
        PlayerServiceManager.getInstance().playPrevious();
        music.run(1500);
        assertEquals("Charlie.mp3", playing());

        PlayerServiceManager.getInstance().toggleMode();
        assertEquals(2, PlayerServiceManager.getInstance().getPlayMode());
        // Expects the position to reach at least 60_000 after setPlayMode(3, 60_000), read from
        // the static AudioPlayerManager.currentPosition.
        PlayerServiceManager.getInstance().setPlayMode(3, 60_000);
        music.run(1500);
        assertTrue(AudioPlayerManager.currentPosition >= 60_000);

        PlayerServiceManager.getInstance().pause();
        music.run(500);
        assertEquals(2, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonPausesIt() {
        // Index 2 starts Charlie, and the notification is then expected under id 101.
        MediaUiUtils.startMusicPlaylist(activity, songs, 2, 1L);
        music.run(1500);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(101));
        // Delivers the state action straight to AudioNotifyReceiver by explicit intent; the paused
        // reading that follows shows the receiver paused playback.
        activity.sendBroadcast(new Intent(activity, AudioNotifyReceiver.class).setAction("audio_notify_state"));
        music.run(1500);
        assertEquals(2, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void eachPlayCountsInTheHistory() {
        MediaUiUtils.startMusicPlaylist(activity, songs, 0, 1L);
        music.run(1500);
        PlayerServiceManager.getInstance().playNext();
        music.run(1500);
        PlayerServiceManager.getInstance().playPrevious();
        music.run(1500);
        HistoryDao history = AudioDatabaseThread.getInstance().getAudioHistoryDao();
        // Trace: starting at index 0 plays Alpha (id 1), next plays Bravo (id 2), and previous
        // returns to Alpha, so id 1 has two plays and id 2 has one.
        assertEquals(2, history.getByAudioId(1).getPlayCount());
        assertEquals(1, history.getByAudioId(2).getPlayCount());
    }
}

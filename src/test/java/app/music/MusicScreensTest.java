/*
 * Checks the screens around a playing song: the mini bar placed in a container, the detail
 * activity with its mode, next and equalizer buttons, and pausing when audio focus is lost. setUp
 * adds two songs, builds AudioInfo entries with ids 1 and 2, and starts the list at index 1, so
 * Bravo is playing before each test. Tests read player state through PlayerServiceManager, and, as
 * in the playback tests, getDuration is expected to be 1 while playing and 2 when paused.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.audio.manager.PlayerServiceManager;
import app.audio.player.PlayerView2;
import app.player.equalizer.EqualizerDialog;
import app.service.ServiceLocator;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The mini bar, the detail screen (M10, M11), its equalizer (M13) and audio focus (M14) while a song plays. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {
    private MusicHost music;
    private Activity activity;
    private final List<AudioInfo> songs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        music = new MusicHost();
        String[] names = {"Alpha.mp3", "Bravo.mp3"};
        for (int i = 0; i < names.length; i++) {
            File file = music.addSong(names[i], 180_000);
            AudioInfo song = new AudioInfo();
            song.setId(i + 1);
            song.setPath(file.getPath());
            song.setTitle(names[i]);
            // Unlike the playback tests, no duration is set on these entries.
            songs.add(song);
        }
        music.bindableService();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUiUtils.startMusicPlaylist(activity, songs, 1, 1L);
        music.run(1500);
    }

    @Test
    public void theMiniBarShowsTheSongAndOpensTheDetailScreen() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // what the main screen does for its bar container
        ServiceLocator.getService(PlayerView2.class).bindToContainer(container);
        music.run(1000);
        // The bar is expected as the container's first child and as an AudioControllerView.
        View bar = container.getChildAt(0);
        assertTrue(bar instanceof AudioControllerView);
        assertEquals("Bravo.mp3", ((TextView) bar.findViewById(R.id.tvSongName)).getText().toString());

        // The click must start the detail activity; Robolectric records the intent rather than
        // launching it, so it is read back with getNextStartedActivity.
        bar.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void theDetailScreenShowsTheSongAndTogglesTheMode() {
        Intent intent = new Intent(activity, AudioPlayerDetailActivity.class)
                .putExtra("AudioInfoBean", PlayerServiceManager.getInstance().getCurrentAudio());
        Activity detail = Robolectric.buildActivity(AudioPlayerDetailActivity.class, intent).setup().get();
        music.run(500);
        // The detail screen's title is expected without the .mp3 ending, unlike the mini bar's.
        assertEquals("Bravo", ((TextView) detail.findViewById(R.id.tvSongName)).getText().toString());
        detail.findViewById(R.id.ivPlayOrder).performClick();
        assertEquals(2, PlayerServiceManager.getInstance().getPlayMode());
        // With two songs and Bravo at index 1, playNext wraps to Alpha.
        detail.findViewById(R.id.ivPlayNext).performClick();
        music.run(1500);
        assertEquals("Alpha.mp3", PlayerServiceManager.getInstance().getCurrentAudio().getTitle());
    }

    @Test
    public void theDetailScreensEqualizerOpens() {
        Intent intent = new Intent(activity, AudioPlayerDetailActivity.class)
                .putExtra("AudioInfoBean", PlayerServiceManager.getInstance().getCurrentAudio());
        Activity detail = Robolectric.buildActivity(AudioPlayerDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.ivEqualizer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's string value is the failure message, so a wrong or missing dialog is named
        // in the report.
        assertTrue(String.valueOf(dialog), dialog instanceof EqualizerDialog && dialog.isShowing());
    }

    @Test
    public void anotherAppTakingTheFocusPausesTheSong() {
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting playback in setUp must have left an audio focus request, recorded by the shadow
        // AudioManager, for the music stream.
        ShadowAudioManager.AudioFocusRequest request = shadowOf(audio).getLastAudioFocusRequest();
        assertNotNull(request);
        assertEquals(AudioManager.STREAM_MUSIC, request.streamType);
        // Calling the recorded listener with a transient loss acts as another app taking focus;
        // after music.run the song must read as paused.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        music.run(500);
        assertEquals(2, PlayerServiceManager.getInstance().getDuration());
    }
}

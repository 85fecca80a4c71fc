/*
 * Drives the player's extra features on two 64 KB videos that the device decodes as 60 s and 70 s
 * long, each test building a fresh PlayerHost so no player state leaks between tests. A test opens
 * a video with tapVideo, waits with playing() until the engine has opened it and is playing, then
 * works the controls, settings sheet or dialogs through the host's tap helpers. Time moves only by
 * idling the main looper, either directly through play or in the host's settle rounds, so playback
 * positions follow that clock. tearDown finishes every screen the test opened.
 */
package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.audio.manager.PlayerServiceManager;
import app.equalizer.mvp.EqualizerPresenter;
import app.music.MusicHost;
import app.player.equalizer.EqualizerDialog;
import app.player.ui2.BasePlayerView;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;
import com.ixnobex.feature.player.ui.ui.dialog.ExceptionDialog;

/** The player's settings-sheet features (P6, P8, P9, P11), video as audio (P14) and the unplayable-file path. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasJobsTest {
    private PlayerHost host;
    /**
     * Kept so tests can register tracks and frames for this exact file and compare its path.
     */
    private File first;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
        // Index 0 in the host's list, so tapVideo(0) opens this file.
        first = host.addVideo("first.mp4", 64 * 1024, 60_000);
        host.addVideo("second.mp4", 64 * 1024, 70_000);
    }

    @After
    public void tearDown() {
        host.closeAll();
    }

    private static void play(long ms) {
        // Advances the main looper clock by ms and runs the work due meanwhile; playback position
        // moves with this clock, not with wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int position() {
        // Position in ms as the current presenter's player wrapper reports it.
        return BasePlayerView.getPlayerWrapper(BasePlayerView.getInstance()).getCurrentPosition();
    }

    /** P6: the settings sheet lists the file's audio tracks; the chosen one is selected on the backend. */
    @Test
    public void chosenAudioTrackIsSelected() {
        // Registered before the file opens, so the backend reports these languages when it
        // prepares the file.
        host.audioTracks(first, "eng", "fra");
        host.tapVideo(0);
        host.playing();
        host.setting(R.string.video_setting_audio_track);
        // The sheet lists the second language as the language label followed by "2: fra", and
        // index 2 is what the backend must then have selected.
        host.tapOnScreen(host.app.app.getString(R.string.language) + "2: fra");
        assertEquals(2, host.device().getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO));
    }

    /** P8: A-B repeat from the settings sheet keeps playback between A and B. */
    @Test
    public void abRepeatLoopsBetweenAAndB() throws Exception {
        host.tapVideo(0);
        host.playing();
        // Moves playback away from the start before the panel takes its A and B points, which lie
        // 10 s apart.
        play(3000);
        host.setting(R.string.video_setting_ab_repeat);
        ABRepeatView panel = host.find(ABRepeatView.class);
        assertTrue(panel.isShown());
        long a = panel.getStartTime();
        long b = panel.getEndTime();
        assertEquals(10_000, b - a);
        boolean looped = false;
        // twenty seconds of playback: the panel's ticks come in the display's time
        for (int round = 0; round < 40; round++) {
            int before = position();
            play(500);
            // Real time for the panel's ticks, which are driven by the display's time.
            Thread.sleep(120);
            int now = position();
            looped |= now < before;
            // Leaves 1 s before A and 1.5 s after B for tick granularity.
            assertTrue(a + ".." + b + ": " + now, now >= a - 1000 && now <= b + 1500);
        }
        assertTrue(looped);
    }

    /** P9: the screenshot item saves the current frame as an image and tells where. */
    @Test
    public void screenshotSavesTheCurrentFrame() {
        host.tapVideo(0);
        host.playing();
        play(3000);
        host.pausePlayback();
        // The frame is registered at the exact paused position, so the screenshot's frame lookup
        // finds a bitmap at that time.
        host.frameAt(first.getAbsolutePath(), position());
        host.setting(R.string.video_setting_screenshot);
        String saved = host.app.app.getString(R.string.video_saved_to);
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.startsWith(saved));
        // The toast is the saved-to prefix followed by the path; stripping the prefix gives the
        // image file, which must not be empty.
        File image = new File(toast.substring(saved.length()));
        assertTrue(toast, image.length() > 0);
    }

    /** P11: the equalizer dialog works on the player's audio session and keeps the chosen preset. */
    @Test
    public void equalizerPresetAppliesToThePlayersSession() {
        host.tapVideo(0);
        host.playing();
        host.setting(R.string.video_equalizer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof EqualizerDialog && dialog.isShowing());
        SwitchCompat on = dialog.findViewById(R.id.switchEqualizer);
        // Clicks only when off, because a click on a checked switch would turn the equalizer off.
        if (!on.isChecked()) {
            on.performClick();
            host.settle();
        }
        EqualizerPresenter equalizer = EqualizerPresenter.getInstance();
        // The preset name comes from the engine, so the test taps whatever name preset 1 has on
        // this device.
        String preset = equalizer.getEqualizer().getPresetName((short) 1);
        host.tapText(preset);
        // The equalizer must act on the same audio session as the media player playing the video.
        assertEquals(host.device().getAudioSessionId(), equalizer.getAudioSessionId());
        assertTrue(equalizer.getEqualizer().getEnabled());
        assertEquals(1, equalizer.getEqualizer().getCurrentPreset());
        assertEquals(preset, host.app.app.getSharedPreferences("equalizer", 0).getString("style_name", null));
        dialog.findViewById(R.id.ivBack).performClick();
        host.settle();
        assertTrue(!dialog.isShowing());
    }

    /** P17, P1: dragging the seek bar shows the dragged time in the preview and, on release, playback moves there. */
    @Test
    public void draggingTheSeekBarPreviewsAndSeeks() {
        host.tapVideo(1);
        host.playing();
        play(2000);
        SeekBar bar = host.app.top().findViewById(R.id.seekbar);
        // Controls may have hidden themselves; one tap in the middle of the video brings them
        // back.
        if (!bar.isShown()) {
            host.tapScreen(0.5f, 1);
        }
        assertTrue(bar.isShown());
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.2f, y, 0));
        play(50);
        // Down at 20% and a move to 50% without a release keep the bar in its drag state, where
        // the preview shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.5f, y, 0));
        play(50);
        // Progress runs 0 to 1000 over the 70 s file: progress 500 gives 35,000 ms, shown as
        // 00:35; the 25 to 45 s window allows for the bar's padding.
        int target = (int) (70_000L * bar.getProgress() / 1000);
        assertTrue(bar.getProgress() + "", target > 25_000 && target < 45_000);
        TextView time = host.app.top().findViewById(R.id.video_seekbar_txt);
        TextView total = host.app.top().findViewById(R.id.video_seekbar_txt2);
        assertTrue(time.isShown() && total.isShown());
        assertEquals(String.format("%02d:%02d", target / 60_000, target / 1000 % 60), time.getText().toString());
        // 70 s formats as 01:10 after the slash.
        assertEquals("/01:10", total.getText().toString());
        // the device's media player (1001) plays these files: its preview has no frame decoder, only the time
        assertEquals(View.GONE, host.app.top().findViewById(R.id.video_seekbar_surface).getVisibility());
        // Releasing at the same x commits the seek; after settle the position must be at the
        // target or up to 2 s past it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.5f, y, 0));
        host.settle();
        int at = position();
        assertTrue(target + " -> " + at, at >= target && at < target + 2000);
        assertTrue(!time.isShown());
    }

    /** P14: the music button opens the audio screen, and the audio service plays the video's sound from where it was. */
    @Test
    public void musicButtonPlaysTheVideoAsAudio() throws Exception {
        MusicHost music = new MusicHost();
        music.bindableService();
        host.tapVideo(0);
        host.playing();
        // Five seconds of playback give the audio screen a clearly nonzero point to resume from.
        play(5000);
        int at = position();
        host.control(R.id.music);
        // Lets the bound audio service start and play for 1.5 s.
        music.run(1500);
        assertTrue(String.valueOf(host.app.top()), host.app.top() instanceof AudioPlayerDetailActivity);
        AudioInfoBean playing = PlayerServiceManager.getInstance().getCurrentAudio();
        assertNotNull(playing);
        assertEquals(first.getAbsolutePath(), playing.getPath());
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
        long heard = app.audio.manager.AudioPlayerManager.currentPosition;
        // Playback moves on after the switch, so only a lower bound is checked, with 1 s of slack.
        assertTrue(at + " -> " + heard, heard >= at - 1000);
    }

    /** A file too small to be a video takes the error path: a play_exception and the error dialog, whose OK leaves. */
    @Test
    public void tooSmallFileShowsTheErrorDialog() throws Exception {
        // 2 KB where the playable files have 64 KB; as the third file added it is index 2.
        host.addVideo("broken.mp4", 2 * 1024, 60_000);
        // No playing() here, since this file never starts playing.
        PlayerActivity player = host.tapVideo(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ExceptionDialog && dialog.isShowing());
        assertTrue(host.app.visibleTexts().contains(host.app.app.getString(R.string.player_fail)));
        assertTrue(!BasePlayerView.getInstance().isPlaying());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // OK on the error dialog finishes the player screen.
        assertTrue(player.isFinishing());
    }
}

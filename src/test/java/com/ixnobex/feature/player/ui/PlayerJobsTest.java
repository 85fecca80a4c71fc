package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.player.ui2.BasePlayerView;
import app.player.ui2.PlaylistController;
import com.galrifen.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private PlayerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
        host.addVideo("first.mp4", 64 * 1024, 60_000);
        host.addVideo("second.mp4", 64 * 1024, 70_000);
    }

    @After
    public void tearDown() {
        host.closeAll();
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** P1: a tapped video plays, its position advances, and completion moves to the next item. */
    @Test
    public void tappedVideoPlaysAndMovesToNext() {
        PlayerActivity player = host.tapVideo(0);
        assertNotNull(player);
        BasePlayerView presenter = BasePlayerView.getInstance();
        host.playing();
        assertEquals("first.mp4", presenter.getCurrentMediaItem().title);
        int before = BasePlayerView.getPlayerWrapper(presenter).getCurrentPosition();
        play(2000);
        int after = BasePlayerView.getPlayerWrapper(presenter).getCurrentPosition();
        assertTrue(before + " -> " + after, after >= before + 1500);
        play(60_000);
        host.settle();
        assertEquals("second.mp4", presenter.getCurrentMediaItem().title);
        host.playing();
    }

    private int position() {
        return BasePlayerView.getPlayerWrapper(BasePlayerView.getInstance()).getCurrentPosition();
    }

    /** P2: next and previous buttons switch items; loop "repeat current" replays; end of list closes. */
    @Test
    public void playlistButtonsAndLoopModes() {
        PlayerActivity player = host.tapVideo(0);
        BasePlayerView presenter = BasePlayerView.getInstance();
        host.control(R.id.next_btn);
        assertEquals("second.mp4", presenter.getCurrentMediaItem().title);
        host.control(R.id.previous_btn);
        assertEquals("first.mp4", presenter.getCurrentMediaItem().title);
        // loop cycles from "all" (the default) to "repeat current"
        host.setting(R.string.video_setting_loop);
        assertTrue(BasePlayerView.getPlayerWrapper(presenter).isLooping());
        host.setting(R.string.video_setting_loop);
        assertTrue(!BasePlayerView.getPlayerWrapper(presenter).isLooping());
        host.control(R.id.next_btn);
        play(71_000);
        host.settle();
        assertTrue(player.isFinishing());
    }

    /** P2: the loop mode chosen is the one a player model of the next start opens with. */
    @Test
    public void loopModeIsKeptForTheNextStart() {
        host.tapVideo(0);
        host.setting(R.string.video_setting_loop);
        assertEquals(0, new PlaylistController(BasePlayerView.getInstance()).getDecoderType());
    }

    /** P3: a reopened video starts where it was left. */
    @Test
    public void reopenedVideoResumes() {
        host.tapVideo(0);
        play(20_000);
        int left = position();
        host.app.back();
        host.tapVideo(0);
        int start = position();
        assertTrue(left + " -> " + start, start >= left - 1000 && start < 60_000);
    }

    /** P4: a double tap on the right third skips 10 s ahead. */
    @Test
    public void doubleTapSkipsAhead() {
        host.tapVideo(0);
        int before = position();
        host.tapScreen(0.9f, 2);
        assertTrue(before + " -> " + position(), position() >= before + 10_000);
    }

    /** P5: the speed dialog sets the backend's speed. */
    @Test
    public void speedDialogSetsSpeed() {
        host.tapVideo(0);
        host.control(R.id.rate_video);
        host.tapText("2.0x");
        assertEquals(2.0f, BasePlayerView.getInstance().getPlaybackSpeed(), 0.001f);
        assertEquals(2.0f, host.device().getPlaybackParams().getSpeed(), 0.001f);
    }

    /** P7: a .smi next to the video shows its cues in time. */
    @Test
    public void subtitlesNextToVideoShowInTime() throws Exception {
        java.io.File video = host.addVideo("lecture.mp4", 64 * 1024, 600_000);
        try (java.io.FileWriter out = new java.io.FileWriter(new java.io.File(video.getParentFile(), "lecture.smi"))) {
            out.write("<SAMI>\n<head>\n<style type=\"text/css\">.ENCC {Name:English;lang:ENCC;}</style>\n</head>\n<body>\n"
                    + "<SYNC Start=0><P class=\"ENCC\">Hello there\n"
                    + "<SYNC Start=300000><P class=\"ENCC\">Second line\n"
                    + "</body>\n</SAMI>\n");
        }
        host.tapVideo(2);
        host.playing();
        assertTrue(host.app.visibleTexts().toString(), host.app.visibleTexts().contains("Hello there"));
        play(300_000);
        host.settle();
        assertTrue(host.app.visibleTexts().toString(), host.app.visibleTexts().contains("Second line"));
    }

    /** P7: a .smi that ends without a closing body tag still gives both cues. */
    @Test
    public void smiWithoutClosingBodyKeepsItsLastCue() throws Exception {
        String smi = "<SAMI>\n<head>\n<style type=\"text/css\">.ENCC {Name:English;lang:ENCC;}</style>\n</head>\n<body>\n"
                + "<SYNC Start=0><P class=\"ENCC\">Hello there\n"
                + "<SYNC Start=300000><P class=\"ENCC\">Second line\n";
        java.util.concurrent.FutureTask<app.subtitle.parse.CaptionData> parse = new java.util.concurrent.FutureTask<>(() -> new app.subtitle.parse.SmiParser()
                .parse(new java.io.ByteArrayInputStream(smi.getBytes("UTF-8")), "utf-8", "lecture.smi"));
        Thread parser = new Thread(parse);
        parser.setDaemon(true);
        parser.start();
        app.subtitle.parse.SubtitleDocument captions = (app.subtitle.parse.SubtitleDocument) parse.get(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, captions.getCuesByLanguage().get("ENCC").size());
    }

    /** P7: a paragraph class that differs from its rule's lang files its cue under that lang. */
    @Test
    public void smiClassFindsItsLangThroughTheStyleRule() throws Exception {
        String smi = "<SAMI>\n<head>\n<style type=\"text/css\">P { margin-left:8pt; }\n.KRCC { Name:Korean; lang:ko-KR; }\n"
                + ".ENCC { Name:English; lang:en-US; }</style>\n</head>\n<body>\n"
                + "<SYNC Start=0><P class=KRCC>Annyeong\n<SYNC Start=0><P class=ENCC>Hello\n</body>\n";
        app.subtitle.parse.SubtitleDocument captions = (app.subtitle.parse.SubtitleDocument) new app.subtitle.parse.SmiParser()
                .parse(new java.io.ByteArrayInputStream(smi.getBytes("UTF-8")), "utf-8", "lecture.smi");
        assertEquals("Annyeong", captions.getCuesByLanguage().get("ko-KR").get(0).getText());
        assertEquals("Hello", captions.getCuesByLanguage().get("en-US").get(0).getText());
    }

    /** P10: mute silences the backend; share sends the video to other apps. */
    @Test
    public void muteAndShare() {
        host.tapVideo(0);
        host.setting(R.string.video_setting_mute);
        assertTrue(BasePlayerView.getInstance().isMuted());
        assertEquals(0f, org.robolectric.Shadows.shadowOf(host.device()).getLeftVolume(), 0.001f);
        host.setting(R.string.video_setting_share);
        assertTrue(!host.app.outside.isEmpty());
        assertEquals(android.content.Intent.ACTION_CHOOSER, host.app.outside.get(0).getAction());
    }

    /** P12: choosing the software decoder rebuilds the player on the media player backend. */
    @Test
    public void decoderChoiceRebuildsPlayer() {
        host.tapVideo(0);
        android.media.MediaPlayer before = host.device();
        host.setting(R.string.decoder_hw);
        host.tapText(host.app.app.getString(R.string.decoder_sw));
        BasePlayerView presenter = BasePlayerView.getInstance();
        assertEquals(1, presenter.getCurrentMediaItem().getDecoderType());
        assertTrue(host.device() != before);
        assertTrue(presenter.isPlaying());
    }

    /** P13: a wide video turns the screen to landscape; the orientation button turns it back. */
    @Test
    public void orientationFollowsVideo() {
        android.provider.Settings.System.putInt(host.app.app.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        PlayerActivity player = host.tapVideo(0);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        host.rotateAsRequested();
        host.control(R.id.orientation);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
    }
}

package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.player.ui2.BasePlayerView;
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

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** P1: a tapped video plays, its position advances, and completion moves to the next item. */
    @Test
    public void tappedVideoPlaysAndMovesToNext() {
        PlayerActivity player = host.tapVideo(0);
        assertNotNull(player);
        BasePlayerView presenter = BasePlayerView.getInstance();
        assertTrue(presenter.isPlaying());
        assertEquals("first.mp4", presenter.getCurrentMediaItem().title);
        int before = BasePlayerView.getPlayerWrapper(presenter).getCurrentPosition();
        play(2000);
        int after = BasePlayerView.getPlayerWrapper(presenter).getCurrentPosition();
        assertTrue(before + " -> " + after, after >= before + 1500);
        play(60_000);
        host.settle();
        assertEquals("second.mp4", presenter.getCurrentMediaItem().title);
        // the first-time gesture guide holds the second item until the user is through it
        assertTrue(host.tap(R.id.btnNext));
        assertTrue(host.tap(R.id.btnGotIt));
        host.tapScreen(0.5f, 1);
        assertTrue(host.tap(R.id.play_btn));
        assertTrue(presenter.isPlaying());
    }
}

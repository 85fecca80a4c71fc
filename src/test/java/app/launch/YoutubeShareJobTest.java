/*
 * Sends a text/plain ACTION_SEND with a youtu.be link, as a share from another app does. It waits
 * out the splash and checks that the float player is showing with the link's video id and
 * "youtube" as the media source. The @After hook dismisses the float window so it does not carry
 * into later tests.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.player.model.VideoInfo2;
import app.player.ui.params.VideoListHolder;

import com.galrifen.player.AppHost;
import com.ixnobex.feature.player.ui.FloatPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/**
 * L3: a YouTube link shared from another app opens the YouTube player in the float window when
 * the overlay is allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeShareJobTest {

    @After
    public void tearDown() {
        // the user closes the window
        FloatPlayer.dismiss(true);
    }

    @Test
    public void sharedYoutubeLinkOpensTheYoutubePlayer() {
        AppHost host = new AppHost().registerDevices().grantPermissions();
        ShadowChoreographer.setPaused(true);
        // With overlay drawing allowed, the share opens in the float window tested here.
        ShadowSettings.setCanDrawOverlays(true);
        host.start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abcDEF12345")
                .putExtra(Intent.EXTRA_SUBJECT, "A shared video"));
        Activity splash = host.top();
        // Same wait as in the launch tests: settle until the splash is replaced or 60 seconds
        // pass.
        long end = System.currentTimeMillis() + 60_000;
        do {
            host.settle();
        } while (host.top() == splash && splash != null && System.currentTimeMillis() < end);

        assertTrue(FloatPlayer.isShowing());
        VideoInfo2 playing = VideoListHolder.getInstance().getVideoList().get(0);
        // The video id is the path of the youtu.be link after the host.
        assertEquals("abcDEF12345", playing.videoId);
        assertEquals("youtube", playing.mediaSource);
    }
}

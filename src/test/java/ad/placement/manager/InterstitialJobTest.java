package ad.placement.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.ads2.AdPlacements;
import app.convert.VideoPlayHelper;
import app.interstitial.util.SpStore;
import app.startup.AppBoot;
import app.util2.DownloadTaskManager;

import com.galrifen.player.bean.ui.UIVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * B3: a video played from the list queues the in-video exit placement (VideoPlayHelper.playVideoAt,
 * as a tap on a row calls it) and being back on the list after the player closed shows it
 * (MainFragment on the player's release message calls the queue; the test calls it as it does).
 * The served placement's AdMob unit loads, opens and closes.
 */
// Its own sandbox: the statistics keep the process's first context.
@Config(instrumentedPackages = "ad.placement.manager")
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {

    private static final String PLACEMENT = AdPlacements.inVideoExitInterstitial;

    @Test
    public void backOnTheListAfterPlayingAnInterstitialShows() {
        AdsReady.await();
        Predicate<Map<String, String>> closed = r -> "ad_mediator_action".equals(r.get("action"))
                && "close".equals(r.get("act")) && PLACEMENT.equals(r.get("placeid")) && "admob".equals(r.get("platform"));
        Predicate<Map<String, String>> shown = r -> "ad_interstitial_show".equals(r.get("action"))
                && "suc".equals(r.get("result")) && PLACEMENT.equals(r.get("from")) && "origin".equals(r.get("status"));
        long closedBefore = AdsReady.count(closed);
        long shownBefore = AdsReady.count(shown);

        Context app = ApplicationProvider.getApplicationContext();
        List<UIVideoInfo> list = new ArrayList<>();
        list.add(new UIVideoInfo(64 * 1024L, 60_000L, "640x360", null, "mp4", 0L, 0L, 640, 360, 1L, true, false,
                "video/mp4", 0L, "/sdcard/Movies", 0, false, "/sdcard/Movies/first.mp4", "first.mp4", "1", 0, null,
                0L, 0L, false, false));
        VideoPlayHelper.INSTANCE.playVideoAt(0, app, list, "video_list");
        AppBoot.advance(Duration.ofSeconds(1));
        assertTrue(DownloadTaskManager.removeTask(PLACEMENT));

        AdsReady.awaitRecord(shownBefore, shown);
        AdsReady.awaitRecord(closedBefore, closed);
        assertEquals(1, SpStore.INSTANCE.getLong(PLACEMENT + "_max", 0));
    }
}

package ad.placement.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import ad.frequency.FrequencyController;
import app.ads2.AdPlacements;
import app.interstitial.util.SpStore;
import app.startup.AppBoot;
import app.util2.DownloadTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;
import java.util.Map;

/**
 * The interstitial rules on the served config: all placements share a 120 s cooldown and 3 shows
 * a day; the in-video exit placement has its own 300 s cooldown, 2 shows a day and a fatigue of 2
 * returns; other placements 1 show a day; a CTR limit of 10 clicks at 0.5; a default placement
 * and a fill order for ads that are not ready; a placement's requests tried by priority. Each
 * play and return is called as the screens call the placement queue.
 */
// A sandbox shared with MusicInterstitialJobTest (the package instruments nothing): the app starts
// of these tests leave no work behind for the other areas' tests.
@Config(instrumentedPackages = "ad.placement.rules")
@RunWith(RobolectricTestRunner.class)
public class InterstitialRulesTest {

    private static final Duration MASTER_COOLDOWN = Duration.ofSeconds(121);

    /**
     * Time passes for the rules: every time they stored (a show, a click, the first check, the
     * day) moves back by the duration.
     */
    private static void later(Duration duration) {
        SharedPreferences prefs = SpStore.INSTANCE.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey().toLowerCase(Locale.ROOT);
            if ((key.endsWith("_cd") || key.endsWith("time")) && (Long) entry.getValue() > 0) {
                editor.putLong(entry.getKey(), (Long) entry.getValue() - duration.toMillis());
            }
        }
        editor.commit();
    }

    private static boolean playAndBack(String placement) {
        DownloadTaskManager.addTask(placement);
        AppBoot.advance(Duration.ofSeconds(1));
        return DownloadTaskManager.removeTask(placement);
    }

    @Test
    public void theFrequencyCapHoldsTheNextInterstitialBack() {
        AdsReady.await();
        assertTrue(playAndBack(AdPlacements.inVideoExitInterstitial));
        assertFalse(playAndBack(AdPlacements.inVideoExitInterstitial));
    }

    @Test
    public void fatigueLetsAPlacementBackWithinItsCooldownUpToItsDailyMax() {
        AdsReady.await();
        String placement = AdPlacements.inVideoExitInterstitial;
        assertTrue(playAndBack(placement));
        later(MASTER_COOLDOWN);
        // each return counts towards the fatigue; the play before the second return still could
        // not prepare, and a placement held back at its play gets no replacement
        assertFalse(playAndBack(placement));
        assertFalse(playAndBack(placement));
        assertTrue(playAndBack(placement));
        later(Duration.ofSeconds(301));
        assertFalse(playAndBack(placement));
    }

    @Test
    public void sharedCooldownAndDailyMaxHoldEveryPlacementUntilTheNextDay() {
        AdsReady.await();
        String appEnter = AdPlacements.appEnterInterstitial;
        assertTrue(InterstitialAdManager.canShow(appEnter));
        assertTrue(playAndBack(AdPlacements.videoFolderBackInterstitial));
        assertFalse(InterstitialAdManager.canShow(appEnter));
        later(MASTER_COOLDOWN);
        assertTrue(InterstitialAdManager.canShow(appEnter));
        assertTrue(playAndBack(AdPlacements.settingBackInterstitial));
        later(MASTER_COOLDOWN);
        assertTrue(playAndBack(AdPlacements.youtubeBackInterstitial));
        later(MASTER_COOLDOWN);
        assertFalse(InterstitialAdManager.canShow(appEnter));
        assertFalse(playAndBack(AdPlacements.musicPlaylistBackInterstitial));

        later(Duration.ofDays(1));
        assertTrue(InterstitialAdManager.canShow(appEnter));
        assertTrue(playAndBack(AdPlacements.musicPlaylistBackInterstitial));
    }

    @Test
    public void clickThroughLimitStopsPrepareAndShow() {
        AdsReady.await();
        assertTrue(playAndBack(AdPlacements.videoFolderBackInterstitial));
        for (int i = 0; i < 9; i++) {
            FrequencyController.INSTANCE.recordClick();
        }
        later(MASTER_COOLDOWN);
        assertTrue(playAndBack(AdPlacements.settingBackInterstitial));
        FrequencyController.INSTANCE.recordClick();
        later(MASTER_COOLDOWN);
        assertFalse(playAndBack(AdPlacements.youtubeBackInterstitial));
    }

    @Test
    public void anAdStillLoadingIsReplacedByTheDefaultThenByTheFillOrder() {
        AdsReady.await();
        // the folder placement's ad and the default ad load
        DownloadTaskManager.addTask(AdPlacements.videoFolderBackInterstitial);
        AppBoot.advance(Duration.ofSeconds(1));
        // queued and removed at once, as at app entry: its own ad is still loading
        DownloadTaskManager.addTask(AdPlacements.appEnterInterstitial);
        assertTrue(DownloadTaskManager.removeTask(AdPlacements.appEnterInterstitial));
        // the default ad's reload has not come back: the folder placement's ad is taken
        later(MASTER_COOLDOWN);
        DownloadTaskManager.addTask(AdPlacements.outVideoExitInterstitial);
        assertTrue(DownloadTaskManager.removeTask(AdPlacements.outVideoExitInterstitial));
        later(MASTER_COOLDOWN);
        AppBoot.advance(Duration.ofSeconds(1));
        assertFalse(DownloadTaskManager.removeTask(AdPlacements.videoFolderBackInterstitial));
    }

    @Test
    public void aServedRequestForAnUnknownPlatformIsSkippedForTheNext() {
        AdsReady.await();
        // the outside-music placement's first request by priority names a platform with no
        // loader; its AdMob request after it fills
        assertTrue(playAndBack(AdPlacements.outMusicPlayBackInterstitial));
    }

    @Test
    public void aUserIsNewForTheServedNumberOfDays() {
        AdsReady.await();
        assertTrue(FrequencyController.INSTANCE.isNewUser());
        later(Duration.ofDays(1));
        assertFalse(FrequencyController.INSTANCE.isNewUser());
    }
}

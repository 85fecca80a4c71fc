package ad.placement.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ads2.AdPlacements;
import app.audio.manager.PlayerServiceManager;
import app.audio.player.PlayerHost;
import app.interstitial.util.SpStore;
import app.music.MusicHost;
import app.service.ServiceLocator;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * B3 on the music side: a song plays from a list, its detail screen opens from the mini bar (the
 * music playback placement is queued) and going back shows the interstitial. The screen's host
 * (MainActivity's bridge) is not in the build yet; the test stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicInterstitialJobTest {

    @Test
    public void backFromTheSongScreenAfterPlayingShowsAnInterstitial() throws Exception {
        MusicHost music = new MusicHost();
        AudioInfo song = new AudioInfo();
        song.setId(1);
        song.setPath(music.addSong("Alpha.mp3", 180_000).getPath());
        song.setTitle("Alpha.mp3");
        song.setDuration(180_000);
        List<AudioInfo> songs = new ArrayList<>();
        songs.add(song);
        music.bindableService();
        AdsReady.await();
        int[] finished = {0};
        ServiceLocator.register(PlayerHost.class, (PlayerHost) () -> finished[0]++);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUiUtils.startMusicPlaylist(list, songs, 0, 1L);
        music.run(1500);
        AudioPlayerDetailActivity.start(list, PlayerServiceManager.getInstance().getCurrentAudio());
        Intent opened = shadowOf(list).getNextStartedActivity();
        ActivityController<AudioPlayerDetailActivity> detail =
                Robolectric.buildActivity(AudioPlayerDetailActivity.class, opened).setup();
        music.run(1000);

        detail.get().onBackPressed();
        music.run(500);
        assertEquals(1, SpStore.INSTANCE.getLong(AdPlacements.musicPlayBackInterstitial + "_max", 0));
        assertEquals(1, finished[0]);
    }
}

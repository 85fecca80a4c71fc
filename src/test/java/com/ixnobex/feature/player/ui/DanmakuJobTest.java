package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.core.api.ActivationSource;
import app.media.player.util.PlayerManager;
import app.player.danmaku.DanmakuController;
import app.player.danmaku.DanmakuItem;
import app.player.danmaku.DanmakuManager;
import app.player.ui2.BasePlayerView;
import app.service.ServiceLocator;
import app.util.Prefs;
import com.galrifen.videoplayer.R;
import server.LocalServer;

/**
 * P16: the danmaku of a movie id on the playing video are loaded from the danmaku server by time
 * range; a comment typed and sent is stored there and comes back with the next range. The GL
 * renderer is not rebuilt: it is followed through the code.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuJobTest {
    private PlayerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
        host.addVideo("movie.mp4", 64 * 1024, 120_000);
        // a user who has seen the player's gesture guide
        Prefs.putString("sp_gesture_guide", "ok");
    }

    @After
    public void tearDown() {
        host.closeAll();
    }

    private static List<Map<String, String>> requests(String path) {
        return LocalServer.Store.ofApp().requests(path);
    }

    @Test
    public void danmakuLoadByRangeAndSentOnesComeBack() {
        String movie = "movie-" + System.nanoTime();
        PlayerActivity player = host.tapVideo(0);
        host.playing();
        PlayerManager engine = BasePlayerView.getPlayerWrapper(BasePlayerView.getInstance()).player;
        int rangesBefore = requests("/api/danmaku/range").size();
        // the danmaku of a movie id on the playing video (DanmakuController.initDanmaku without
        // the GL overlay, which needs a SurfaceView video: this player shows a TextureView)
        DanmakuController danmaku = new DanmakuController();
        danmaku.mContext = player;
        danmaku.player = engine.player;
        danmaku.movieId = movie;
        danmaku.danmakuLoader = new DanmakuManager(player, movie, danmaku, "local");
        engine.danmakuController = danmaku;
        danmaku.onStart();
        host.settle();

        List<Map<String, String>> ranges = requests("/api/danmaku/range");
        assertTrue(ranges.size() > rangesBefore);
        Map<String, String> range = ranges.get(ranges.size() - 1);
        assertEquals(movie, range.get("movie_id"));
        assertEquals("10000", range.get("size"));
        assertEquals(60_000, Long.parseLong(range.get("end_time")) - Long.parseLong(range.get("start_time")));

        // the user types a comment and sends it (the controls join the video once the engine has
        // answered)
        for (int round = 0; player.findViewById(R.id.damaku_et) == null && round < 50; round++) {
            host.settle();
        }
        ((EditText) player.findViewById(R.id.damaku_et)).setText("  hello there  ");
        danmaku.clickSend();
        host.settle();
        List<Map<String, String>> sends = requests("/api/danmaku/send");
        Map<String, String> sent = sends.get(sends.size() - 1);
        assertEquals("hello there", sent.get("msg"));
        assertEquals(movie, sent.get("movie_id"));
        assertEquals(ServiceLocator.get(ActivationSource.class).getDid(), sent.get("username"));
        long offset = Long.parseLong(sent.get("offset_time"));

        // a seek back to the start asks for the range from there again, and the comment is in the
        // answer
        engine.seekTo(0);
        host.settle();
        DanmakuManager loader = danmaku.danmakuLoader;
        assertNotNull(loader.cachedData);
        boolean found = false;
        for (DanmakuItem item : loader.cachedData.data.values()) {
            found |= "hello there".equals(item.msg) && item.offsetTime == offset;
        }
        assertTrue(String.valueOf(loader.cachedData.data.values()), found);
        danmaku.onStop();
    }
}

package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.prefs.GuidePreferences;
import app.billing.FileClassifier;
import app.convert.VideoPlayHelper;
import app.player.model.VideoInfo2;
import com.galrifen.player.bean.ui.UIVideoInfo;
import app.player.ui2.BasePlayerView;
import app.util.Prefs;
import app.ui.popup.Popup;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.player.ui.floatwindow.PopupManager;
import player.floatwindow.impl.FloatWindowPresenter;

/**
 * P15: the float window, entered from the player's float button and by leaving the player with
 * floating play on; a list tap then plays in the window, and its full-screen control goes back to
 * the player screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatPlayerJobTest {
    private PlayerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
        host.addVideo("first.mp4", 64 * 1024, 60_000);
        host.addVideo("second.mp4", 64 * 1024, 70_000);
        ShadowSettings.setCanDrawOverlays(true);
        // a user who has seen the player's gesture guide
        Prefs.putString("sp_gesture_guide", "ok");
    }

    @After
    public void tearDown() {
        FloatPlayer.dismiss(true);
        host.closeAll();
    }

    private List<View> windows() {
        WindowManager manager = (WindowManager) host.app.app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    private static FloatWindowPresenter window() {
        Popup popup = PopupManager.get("float");
        assertNotNull("float window", popup);
        return (FloatWindowPresenter) popup;
    }

    /** A finger tap on the control with this id in the float window, then the window settles. */
    private void tapFloat(int id) throws InterruptedException {
        // taps in the first 800 ms of the window (by the wall clock) are dropped
        Thread.sleep(800);
        FloatWindowPresenter window = window();
        View controls = window.getControllerView();
        if (!window.getControllerView().isActive()) {
            touch(controls, 1, 1);
        }
        View control = controls.findViewById(id);
        touch(controls, control.getLeft() + control.getWidth() / 2f, control.getTop() + control.getHeight() / 2f);
        host.settle();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap on this row of the video list (VideoPlayHelper, as the list's item listener calls it). */
    private void tapRow(int index) {
        // the list's loading (VideoListManager) set up the folder categories its rows are sorted by
        FileClassifier.initCategories();
        List<UIVideoInfo> rows = new ArrayList<>();
        for (VideoInfo2 video : host.videos) {
            File file = new File(video.path);
            rows.add(new UIVideoInfo(file.length(), video.durationTime, "640x360", null, "mp4", 0L, file.lastModified(),
                    640, 360, video.id, true, false, "video/mp4", 0L, file.getParent(), 0, false, video.path,
                    video.title, null, 0, null, 0L, 0L, false, false));
        }
        VideoPlayHelper.INSTANCE.playVideo(host.app.top(), rows, index, null, "video_list");
        host.settle();
    }

    @Test
    public void floatButtonOpensTheWindowAndFullScreenComesBack() throws InterruptedException {
        PlayerActivity player = host.tapVideo(0);
        host.playing();
        host.control(R.id.player_enter_float_screen);

        assertTrue(FloatPlayer.isShowing());
        assertTrue(player.isFinishing());
        View root = windows().get(windows().size() - 1);
        assertTrue(root.findViewById(R.id.ivFullScreen) != null);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue(BasePlayerView.getInstance().isPlaying());
        assertEquals("first.mp4", BasePlayerView.getInstance().getCurrentMediaItem().title);

        tapFloat(R.id.ivFullScreen);
        assertFalse(FloatPlayer.isShowing());
        assertFalse(windows().contains(root));
        assertTrue(String.valueOf(host.app.top()), host.app.top() instanceof PlayerActivity);
        assertEquals("first.mp4", BasePlayerView.getInstance().getCurrentMediaItem().title);
        host.playing();
    }

    @Test
    public void leavingWithFloatingPlayOnFloatsAndListTapsPlayThere() {
        GuidePreferences.putBoolean("sw_floting_play", true);
        PlayerActivity player = host.tapVideo(0);
        host.playing();
        // home: the player screen goes to the background
        host.app.controllerOf(player).pause().stop();
        host.settle();
        assertTrue(FloatPlayer.isShowing());
        assertTrue(BasePlayerView.getInstance().isPlaying());

        // a tap on the list's second row plays it in the window, without a player screen
        tapRow(1);
        assertTrue(FloatPlayer.isShowing());
        assertEquals("second.mp4", BasePlayerView.getInstance().getCurrentMediaItem().title);
        assertSame(player, host.app.top());
        assertTrue(BasePlayerView.getInstance().isPlaying());
    }
}

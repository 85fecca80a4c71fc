package com.ixnobex.feature.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;

import app.player.ui2.BasePlayerView;
import app.util.Prefs;
import app.util2.MediaUiUtils;
import app.webplayer.MediaPlayerView;
import app.webview.system.SystemWebView;

import com.galrifen.player.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

/**
 * P18: a YouTube id played as the web tab and shared links play it: the player screen loads the
 * ytplayer page into its web view, and the page's bridge messages drive the player and its
 * commands go back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerJobTest {

    @Test
    public void youtubeIdPlaysInTheWebPlayerPage() {
        // frames come at the display's pace (the player's hints animate without end)
        ShadowChoreographer.setPaused(true);
        AppHost host = new AppHost().grantPermissions().registerDevices();
        steps(host);
        // a user who has seen the player's gesture guide
        Prefs.putString("sp_gesture_guide", "ok");
        // the screen the id comes from (the web tab's activity, the share activity)
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUiUtils.startYoutubePlayer(home, "dQw4w9WgXcQ", "Song", "youtube", true);
        steps(host);

        Activity player = host.top();
        assertTrue(String.valueOf(player), player instanceof PlayerActivity);
        // the player asks for landscape; the device turns (the player starts once it has)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        host.controllerOf(player).configurationChange(new Configuration(host.app.getResources().getConfiguration()));
        steps(host);
        SystemWebView webView = find(player.getWindow().getDecorView());
        assertNotNull("web player view", webView);
        ShadowWebView shadow = shadowOf(webView);
        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        assertNotNull("ytplayer page loaded", page);
        assertEquals("http://www.youtube.com", page.baseUrl);
        assertTrue(page.data.contains("function cueVideo(") && !page.data.contains("[AUTO_PLAY]"));

        // the page reports ready: the player cues the video
        prompt(webView, "onReady", "");
        steps(host);
        assertEquals("javascript:cueVideo('dQw4w9WgXcQ',0)", shadow.getLastLoadedUrl());

        // it plays: the duration and position reach the player
        prompt(webView, "onStateChange", "PLAYING");
        prompt(webView, "duration", "212");
        prompt(webView, "currentSeconds", "30");
        steps(host);
        MediaPlayerView view = (MediaPlayerView) BasePlayerView.getInstance().playerWrapper.player.getPlayerInstance().player;
        assertTrue(view.isPlaying());
        assertEquals(212_000, view.getDuration());
        assertEquals(30_000, view.getCurrentPosition());

        // the screen goes to the background: the page is told to pause
        host.controllerOf(player).pause().stop();
        assertEquals("javascript:onVideoPause()", shadow.getLastLoadedUrl());
        // and the user closes it
        player.finish();
        steps(host);
    }

    private static void steps(AppHost host) {
        for (int i = 0; i < 5; i++) {
            host.step();
        }
    }

    private static void prompt(SystemWebView webView, String type, String value) {
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "http://www.youtube.com", type, value, new JsPromptResult(result -> { }));
    }

    private static SystemWebView find(View view) {
        if (view instanceof SystemWebView) {
            return (SystemWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SystemWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

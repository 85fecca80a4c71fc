package com.galrifen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.config3.DevSettings;
import app.player.ui2.BasePlayerView;
import app.util2.MediaUiUtils;

import com.galrifen.player.ui.fragment.YoutubeFragment;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.player.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

/**
 * P18: the YouTube icon on the main screen opens the web tab on m.youtube.com; the page's title
 * becomes the screen's title, and a tapped video link plays in the app's player under that title.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeTabJobTest {

    @Test
    public void youtubeTabPlaysTappedVideoInThePlayer() {
        ShadowChoreographer.setPaused(true);
        AppHost host = new AppHost().grantPermissions().registerDevices();
        // the icon shows outside the supported countries, or with dev mode on (the about screen's taps)
        DevSettings.enterDevMode();
        Activity main = host.launch();
        ImageView icon = find(main.getWindow().getDecorView(), R.drawable.ic_youtube);
        assertNotNull("youtube icon", icon);
        icon.performClick();
        host.settle();

        YoutubeFragment tab = MediaUiUtils.getFragment((AppCompatActivity) main, YoutubeFragment.class);
        assertNotNull("youtube tab", tab);
        WebView webView = tab.getView().findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://m.youtube.com", page.getLastLoadedUrl());

        // the page loads; its script hands the page's HTML back, whose title the screen shows
        page.getWebViewClient().onPageFinished(webView, "https://m.youtube.com/");
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.htmlCallback.onHtml("));
        ((YoutubeFragment.HtmlCallback) page.getJavascriptInterface("htmlCallback"))
                .onHtml("<html><head><title>Cats - YouTube</title></head><body></body></html>");
        host.settle();
        assertEquals("Cats - YouTube", tab.getToolBar().getTvTitle().getText().toString());

        // a video link: played in the app (the web view asks for it off the main thread)
        page.getWebViewClient().shouldInterceptRequest(webView, request("https://m.youtube.com/watch?v=abcdefghijk"));
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof PlayerActivity);
        assertEquals("abcdefghijk", BasePlayerView.getInstance().getCurrentMediaItem().getVideoId());
        assertEquals("Cats - YouTube", BasePlayerView.getInstance().getCurrentMediaItem().title);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static ImageView find(View view, int drawableId) {
        if (view instanceof ImageView && view.isShown()) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && shadowOf(drawable).getCreatedFromResId() == drawableId) {
                return (ImageView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = find(((ViewGroup) view).getChildAt(i), drawableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Deferred task that stops the given web view through the static YoutubeFragment.stopWebView,
 * using the fragment held by the YoutubeWebViewClient that posted it.
 */
package app.home.video;

import android.webkit.WebView;

import com.galrifen.player.ui.fragment.YoutubeFragment;

public final class YoutubeWebViewRunnable implements Runnable {
    @Override
    public final void run() {
        YoutubeFragment.stopWebView(client.fragment, webView);
    }

    public YoutubeWebViewRunnable(YoutubeWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    public final YoutubeWebViewClient client;
    public final WebView webView;
}

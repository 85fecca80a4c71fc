package com.galrifen.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.home.video.TitleParser;
import app.home.video.YoutubeRetryClickListener;
import app.home.video.YoutubeWebChromeClient;
import app.home.video.YoutubeWebViewClient;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.util2.MediaUiUtils;
import app.video.util.FloatWindowPermission;

import com.galrifen.player.base.BaseTitleFragment;
import com.galrifen.videoplayer.R;

/**
 * The YouTube web tab: m.youtube.com in a web view. Video links are not opened in the page but
 * played in the app's own player (see YoutubeWebViewClient); the toolbar shows the page's title.
 */
public final class YoutubeFragment extends BaseTitleFragment {

    public static final String YOUTUBE_HOME = "https://m.youtube.com";

    public String target = YOUTUBE_HOME;
    public String title = "";
    public boolean errorVisible;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_youtube;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        getToolBar().setTitle(getString(R.string.youtube_title));
        WebView webView = (WebView) findViewCached(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new YoutubeWebViewClient(this));
        webView.setWebChromeClient(new YoutubeWebChromeClient(this));
        webView.addJavascriptInterface(new HtmlCallback(this), HtmlCallback.NAME);
        findViewCached(R.id.clRefresh).setOnClickListener(new YoutubeRetryClickListener(this));
        webView.loadUrl(target);
    }

    /**
     * Back goes back in the page's history first; true when the key was used here.
     */
    public boolean handleKeyDown(int keyCode) {
        WebView webView = (WebView) findViewCached(R.id.webView);
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void setErrorVisible(boolean visible) {
        errorVisible = visible;
    }

    public boolean isErrorShowing() {
        return errorVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = (WebView) findViewCached(R.id.webView);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        WebView webView = (WebView) findViewCached(R.id.webView);
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        WebView webView = (WebView) findViewCached(R.id.webView);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Plays the id in the player (the float window when allowed), titled with the page's title.
     * The web view calls this off the main thread, so the start is posted to it.
     */
    public static void playYoutubeId(YoutubeFragment fragment, String youtubeId) {
        Context context = fragment.getAttachedContext();
        if (context == null) {
            return;
        }
        String title = fragment.title;
        DelayedTaskHelper.post(DelayedTaskHelper.MAIN, () -> MediaUiUtils.startYoutubePlayer(context, youtubeId,
                title, FloatWindowPermission.youtubeSource, true));
    }

    public static String getLogTag(YoutubeFragment fragment) {
        return fragment.getLogTag();
    }

    public static String getTarget(YoutubeFragment fragment) {
        return fragment.target;
    }

    public static void stopWebView(YoutubeFragment fragment, WebView webView) {
        webView.stopLoading();
    }

    /**
     * An empty title leaves the toolbar's title as it is.
     */
    public static void updateTitle(YoutubeFragment fragment, String title) {
        fragment.title = title;
        if (!TextUtils.isEmpty(title) && fragment.getToolBar() != null) {
            fragment.getToolBar().setTitle(title);
        }
    }

    /**
     * Receives the HTML of each loaded page from the page's script and hands it to TitleParser on
     * the main thread.
     */
    public static final class HtmlCallback {
        public static final String NAME = "htmlCallback";

        public final YoutubeFragment fragment;

        public HtmlCallback(YoutubeFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void onHtml(String html) {
            DelayedTaskHelper.post(DelayedTaskHelper.MAIN, new TitleParser(this, html));
        }
    }
}

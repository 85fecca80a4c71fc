/*
 * Web view client for the fragment's page that checks every requested URL for a YouTube video id.
 * On a match, it hands the id to the fragment for playback, finishes the first open PlayerActivity
 * and schedules the web view to stop through DelayedTaskHelper. It also drives the page chrome: a
 * started page shows the progress bar, and a finished page hides the error layout unless an error
 * is showing, then injects script. A failure swaps the web view for the error layout. SSL errors
 * always cancel the load.
 */
package app.home.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Logger;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ui.AppManager;
import app.util2.YoutubeLinkUtil;
import com.ixnobex.feature.player.ui.PlayerActivity;
import com.galrifen.player.R;
import com.galrifen.player.ui.fragment.YoutubeFragment;
import com.galrifen.player.ui.widget.WebProgress;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeWebViewClient extends WebViewClient {
    /**
     * Returns true only when extractYoutubeId finds a non-empty id in the URL; a null or empty id
     * leaves everything untouched and returns false.
     */
    public final boolean handleUrlOverride(String url, WebView view) {
        String youtubeId = YoutubeLinkUtil.extractYoutubeId(url);
        if (!TextUtils.isEmpty(youtubeId)) {
            YoutubeFragment.playYoutubeId(fragment, youtubeId);
            // Only the first PlayerActivity found in the app's activity list is finished; the loop
            // stops right after it.
            for (Activity activity : AppManager.Companion.getInstance().getActivityList()) {
                if (activity instanceof PlayerActivity) {
                    activity.finish();
                    break;
                }
            }

            // The stop runs later as a YoutubeWebViewRunnable posted through DelayedTaskHelper
            // with a first argument of 2, not on the request-interception thread that called here.
            DelayedTaskHelper.postDelayed(2, new YoutubeWebViewRunnable(this, view));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by both onReceivedError overloads; YoutubeRetryClickListener later clears the same
     * error flag and reloads.
     */
    public final void showErrorState() {
        WebView webView = (WebView) fragment.findViewCached(R.id.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
        webView.setVisibility(View.GONE);
        ConstraintLayout layout = (ConstraintLayout) fragment.findViewCached(R.id.clError);
        Intrinsics.checkExpressionValueIsNotNull(layout, "clError");
        layout.setVisibility(View.VISIBLE);
        layout = (ConstraintLayout) fragment.findViewCached(R.id.clRefresh);
        Intrinsics.checkExpressionValueIsNotNull(layout, "clRefresh");
        layout.setEnabled(true);
        fragment.setErrorVisible(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // While the fragment reports an error showing, the error layout stays up and the web view
        // stays hidden even though loading finished.
        if (!fragment.isErrorShowing()) {
            ConstraintLayout errorLayout = (ConstraintLayout) fragment.findViewCached(R.id.clError);
            Intrinsics.checkExpressionValueIsNotNull(errorLayout, "clError");
            errorLayout.setVisibility(View.GONE);
            WebView webView = (WebView) fragment.findViewCached(R.id.webView);
            Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
            webView.setVisibility(View.VISIBLE);
        }
        // the page's HTML goes to the fragment's HtmlCallback, which takes the title from it
        view.loadUrl("javascript:window." + YoutubeFragment.HtmlCallback.NAME + ".onHtml(document.documentElement.outerHTML)");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info(YoutubeFragment.getLogTag(fragment), "mUrl:" + url + " onPageStarted  target:" + YoutubeFragment.getTarget(fragment));
        // A null URL leaves the progress bar as it is; otherwise the bar is reset to full alpha
        // and made visible.
        if (url != null) {
            WebProgress progressBar = (WebProgress) fragment.findViewCached(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            progressBar.setAlpha(1.0F);
            progressBar = (WebProgress) fragment.findViewCached(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every call of this older overload switches the page to the error state, with no check of
        // which resource failed.
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.showErrorState();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        Intrinsics.checkParameterIsNotNull(error, "error");
        Logger.info(YoutubeFragment.getLogTag(fragment), "onReceivedSslError");
        // Cancelling ends the load on any certificate error; no certificate error is ever allowed
        // to proceed.
        handler.cancel();
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(request, "request");
        // This overload is reached from 21 on; below that the String overload further down handles
        // the URL instead.
        if (Build.VERSION.SDK_INT >= 21) {
            String url = request.getUrl().toString();
            Intrinsics.checkExpressionValueIsNotNull(url, "request.url.toString()");
            // A matched URL also triggers a garbage-collection request; either way the request
            // goes on unchanged to the superclass, whose default null response lets WebView load
            // it normally.
            if (this.handleUrlOverride(url, view)) {
                Runtime.getRuntime().gc();
            }
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.info(YoutubeFragment.getLogTag(fragment), "onReceivedError");
        super.onReceivedError(view, request, error);
        // On platforms that report every resource here, only a failing main frame switches the
        // whole page to the error layout.
        if (request != null && request.isForMainFrame()) {
            this.showErrorState();
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only platforms below 21 act here, since 21 and above are served by the
        // WebResourceRequest overload; a null URL is skipped.
        if (Build.VERSION.SDK_INT < 21 && url != null) {
            // A null view with a non-null URL ends in a NullPointerException from throwNpe.
            if (view != null) {
                if (this.handleUrlOverride(url, view)) {
                    Runtime.getRuntime().gc();
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    public YoutubeWebViewClient(YoutubeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final YoutubeFragment fragment;
}

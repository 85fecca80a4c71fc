/*
 * Retry handler for the web page's error view. It disables the tapped view so it takes no further
 * clicks, reloads the web view and shows the progress bar. It then clears the fragment's error
 * flag.
 */
package app.home.video;

import android.view.View;
import android.webkit.WebView;

import app.util.Logger;
import com.galrifen.player.R;
import com.galrifen.player.ui.fragment.YoutubeFragment;
import com.galrifen.player.ui.widget.WebProgress;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeRetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(view, "it");
        view.setEnabled(false);
        ((WebView) fragment.findViewCached(R.id.webView)).reload();
        Logger.error(YoutubeFragment.getLogTag(fragment), "progressBar VISIBLE");
        WebProgress progressBar = (WebProgress) fragment.findViewCached(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        progressBar.setVisibility(View.VISIBLE);
        // showErrorState in YoutubeWebViewClient sets this same flag back to true, and re-enables
        // clRefresh, on the next failure.
        fragment.setErrorVisible(false);
    }

    public YoutubeRetryClickListener(YoutubeFragment fragment) {
        this.fragment = fragment;
    }

    public final YoutubeFragment fragment;
}

/*
 * Chrome client for the fragment's web view that supplies a placeholder poster for video elements
 * and copies page load progress onto the fragment's progress bar, logging each progress step.
 */
package app.home.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Resources;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.Logger;
import com.galrifen.player.ui.fragment.YoutubeFragment;
import com.galrifen.player.ui.widget.WebProgress;
import com.galrifen.videoplayer.R;

public final class YoutubeWebChromeClient extends WebChromeClient {
    @Override
    public Bitmap getDefaultVideoPoster() {
        // Any exception while looking up resources or decoding the placeholder falls back to the
        // superclass poster instead of failing the callback.
        try {
            Context context = fragment.getAttachedContext();
            Resources resources;
            // With no attached context the resources stay null, and the decode call is then
            // expected to fail into the fallback below.
            if (context != null) {
                resources = context.getResources();
            } else {
                resources = null;
            }

            return BitmapFactory.decodeResource(resources, R.drawable.ic_placeholder);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Logger.error(YoutubeFragment.getLogTag(fragment), "onProgressChanged:" + progress);
        // The progress value, 0 to 100 as WebView reports it, is forwarded only when the progress
        // bar view is found; a null lookup skips the update.
        if ((WebProgress) fragment.findViewCached(com.galrifen.player.R.id.progressBar) != null) {
            ((WebProgress) fragment.findViewCached(com.galrifen.player.R.id.progressBar)).setWebProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }

    public YoutubeWebChromeClient(YoutubeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final YoutubeFragment fragment;
}

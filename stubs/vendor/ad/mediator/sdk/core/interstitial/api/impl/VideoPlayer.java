// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// Plays an ad's video in the given player view; a tap on it is the ad's click.
package vendor.ad.mediator.sdk.core.interstitial.api.impl;

import android.content.Context;

import com.ixnobex.library.player.MediaPlayerCore;

public class VideoPlayer {
    public interface Callback {
        void onError(int code, String errorMsg);

        void onComplete();

        void onClick();

        void onStarted();

        void onProgress(int percent);
    }

    private final String url;
    private final MediaPlayerCore playerCore;

    public VideoPlayer(Context context, String url, MediaPlayerCore playerCore, Callback callback) {
        this.url = url;
        this.playerCore = playerCore;
        playerCore.setOnClickListener(v -> callback.onClick());
    }

    public void start() {
        playerCore.setMediaUrl(new String[]{url});
        playerCore.playVideo();
    }

    public void release() {
        playerCore.releasePlayer();
    }
}

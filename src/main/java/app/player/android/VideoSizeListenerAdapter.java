/*
 * Forwards Android MediaPlayer video size changes to a VideoPlayer size listener, passing the
 * AndroidMediaPlayer wrapper and the unchanged width and height.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class VideoSizeListenerAdapter implements MediaPlayer.OnVideoSizeChangedListener {
    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnVideoSizeChangedListener listener;

    public VideoSizeListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                    VideoPlayer.OnVideoSizeChangedListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            // The platform callback supplies only width and height, so 0 fills the fourth
            // argument.
            listener.onVideoSizeChanged(androidMediaPlayer, width, height, 0);
        }
    }
}

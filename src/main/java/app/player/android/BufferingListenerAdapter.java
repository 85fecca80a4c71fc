/*
 * Adapts Android MediaPlayer buffering callbacks to a VideoPlayer listener. Each update goes to
 * setBufferPercentage on the AndroidMediaPlayer wrapper, then to the listener, which receives the
 * wrapper instead of the platform player.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class BufferingListenerAdapter implements MediaPlayer.OnBufferingUpdateListener {
    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnBufferingUpdateListener listener;

    public BufferingListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                    VideoPlayer.OnBufferingUpdateListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // This runs before the null check, so the percentage is recorded even when no listener is
        // set.
        androidMediaPlayer.setBufferPercentage(percent);
        if (listener != null) {
            listener.onBufferingUpdate(androidMediaPlayer, percent);
        }
    }
}

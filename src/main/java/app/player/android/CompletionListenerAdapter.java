/*
 * Forwards Android MediaPlayer completion callbacks to a VideoPlayer completion listener, passing
 * the AndroidMediaPlayer wrapper instead of the platform player.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {
    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnCompletionListener listener;

    public CompletionListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                     VideoPlayer.OnCompletionListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A null listener is allowed, and the completion is then dropped without effect.
        if (listener != null) {
            listener.onCompletion(androidMediaPlayer);
        }
    }
}

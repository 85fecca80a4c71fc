/*
 * Forwards Android MediaPlayer error callbacks, with their what and extra codes, to a VideoPlayer
 * error listener. The listener receives the AndroidMediaPlayer wrapper and an empty string as its
 * fourth argument.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {
    public final VideoPlayer.OnErrorListener listener;
    public final AndroidMediaPlayer androidMediaPlayer;

    public ErrorListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                VideoPlayer.OnErrorListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            return listener.onError(androidMediaPlayer, what, extra, "");
        }
        // With no listener, false reports the error to MediaPlayer as unhandled, and MediaPlayer
        // then calls its completion listener.
        return false;
    }
}

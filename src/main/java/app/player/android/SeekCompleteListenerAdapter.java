/*
 * Forwards Android MediaPlayer seek-complete callbacks to a VideoPlayer seek-complete listener,
 * passing the AndroidMediaPlayer wrapper instead of the platform player.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class SeekCompleteListenerAdapter implements MediaPlayer.OnSeekCompleteListener {
    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnSeekCompleteListener listener;

    public SeekCompleteListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                       VideoPlayer.OnSeekCompleteListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // A null listener is allowed, and the event is then ignored.
        if (listener != null) {
            listener.onSeekComplete(androidMediaPlayer);
        }
    }
}

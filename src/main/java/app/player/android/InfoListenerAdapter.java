/*
 * Forwards Android MediaPlayer info callbacks to a VideoPlayer info listener along with the
 * AndroidMediaPlayer wrapper, and returns the listener's answer on whether the info was handled.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class InfoListenerAdapter implements MediaPlayer.OnInfoListener {
    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnInfoListener listener;

    public InfoListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                               VideoPlayer.OnInfoListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            return listener.onInfo(androidMediaPlayer, what, extra);
        }
        // With no listener, the info counts as not handled.
        return false;
    }
}

/*
 * Handles Android's prepared callback. It first notifies the VideoPlayer prepared listener with
 * the AndroidMediaPlayer wrapper, then hands the platform player's audio session id to the
 * wrapper's event listener through onTimeChanged.
 */
package app.player.android;

import android.media.MediaPlayer;

import app.player2.VideoPlayer;

public class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {

    public final AndroidMediaPlayer androidMediaPlayer;
    public final VideoPlayer.OnPreparedListener listener;

    public PreparedListenerAdapter(AndroidMediaPlayer androidMediaPlayer,
                                   VideoPlayer.OnPreparedListener listener) {
        this.androidMediaPlayer = androidMediaPlayer;
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared(androidMediaPlayer);
        }

        // All three checks must pass before anything is sent: an event listener exists, a platform
        // player exists, and its audio session id is above zero.
        if (androidMediaPlayer.getEventListener() != null
                && androidMediaPlayer.getMediaPlayer() != null
                && androidMediaPlayer.getMediaPlayer().getAudioSessionId() > 0) {
            androidMediaPlayer.getEventListener()
                    .onTimeChanged(androidMediaPlayer.getMediaPlayer().getAudioSessionId());
        }

    }
}

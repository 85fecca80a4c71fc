package app.player.impl;

import android.view.ViewGroup;

import app.player.client.PlaybackManager;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

/**
 * Starts the player client when a playlist is saved and registers a callback that adds the music bar.
 */
public class PlayerBindRunnable implements Runnable {

    public final AudioPlayerImpl impl;
    public final ViewGroup container;

    public PlayerBindRunnable(AudioPlayerImpl impl, ViewGroup container) {
        this.impl = impl;
        this.container = container;
    }

    @Override public void run() {
        List<AudioInfoBean> list = PlaybackManager.getInstance().getPlaylist();
        // The client is started only when a non-empty playlist is saved; with none, the callback
        // is still registered.
        if (list != null && list.size() != 0) {
            AudioPlayerApplication.getApplication().initClient();

        }

        // Registered on every run, so the bar is added whenever showMusicBar is later called.
        AudioPlayerApplication.getApplication().addMusicBarCallback(new MusicBarInflater(this));

    }

}

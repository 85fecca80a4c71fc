package com.ixnobex.feature.audio.player;

import android.content.Context;
import android.content.ContextWrapper;

import app.base.AppContext;
import app.player.callback.MusicBarCallback;
import app.player.client.AudioPlayerClient;
import app.player.client.PlayerListener;

/**
 * The music module's application context. It is the app's context for the player, and passes the
 * client calls (state listeners, connection callbacks, start and bind) on to AudioPlayerClient.
 */
public class AudioPlayerApplication extends ContextWrapper {

    public static AudioPlayerApplication application;

    public AudioPlayerApplication(Context base) {
        super(base);
    }

    public static AudioPlayerApplication getApplication() {
        if (application == null) {
            application = new AudioPlayerApplication(AppContext.getContext().getApplicationContext());
        }
        return application;
    }

    /**
     * Starts the player service and binds it; the client's connection then hands the service to
     * PlayerServiceManager and calls the music bar callbacks.
     */
    public void initClient() {
        AudioPlayerClient.getInstance().startAndBind(this);
    }

    public void bindAudioService() {
        initClient();
    }

    public int getStatus() {
        return AudioPlayerClient.getInstance().getStatus();
    }

    public void addListener(PlayerListener listener) {
        AudioPlayerClient.getInstance().addListener(listener);
    }

    public void removeListener(PlayerListener listener) {
        AudioPlayerClient.getInstance().removeListener(listener);
    }

    public void addMusicBarCallback(MusicBarCallback callback) {
        AudioPlayerClient.getInstance().addServiceListener(callback);
    }

    public void removeMusicBarCallback(MusicBarCallback callback) {
        AudioPlayerClient.getInstance().removeServiceListener(callback);
    }
}

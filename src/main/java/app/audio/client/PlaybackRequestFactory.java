package app.audio.client;

import app.audio.manager.AudioPlayerManager;
import app.media.player.util.PlayerConfig;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

/**
 * Builds the engine parameters for one song: pure audio (no surface), the song's path, its start
 * position, the music player manager as the engine callback, and pause on audio focus loss.
 */
public class PlaybackRequestFactory {

    public static PlayerConfig createRequest(AudioInfoBean bean, AudioPlayerManager manager) {
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.setLayer(manager);
        builder.setUrls(new String[]{bean.getPath()});
        builder.position(bean.getSeekPosition());
        // locked is the builder's pure-audio flag
        builder.setLocked(true);
        // autoPlay is the builder's Exo flag: songs play on the Android media player core
        builder.setAutoPlay(false);
        builder.setPlayerType(1000);
        // retryable is the builder's phone-state flag: the engine pauses when another app takes
        // the audio focus
        builder.setRetryable(true);
        builder.setTitle(bean.getTitle());
        return builder.build();
    }
}

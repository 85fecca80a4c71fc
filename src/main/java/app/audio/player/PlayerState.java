/*
 * Snapshot of player state made with the nested Builder: the current bean, the playlist and five
 * flags. Callers set only the values they need on a Builder, and build then copies every builder
 * field into a new PlayerState. Later changes to the builder do not alter states already built.
 * The playlist reference is shared rather than copied, so changes to that list show in both.
 */
package app.audio.player;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

/**
 * The fields are public and mutable, so a built state can still be changed directly.
 */
public class PlayerState {
    public AudioInfoBean currentBean;
    public boolean playing;
    public boolean repeating;
    public boolean muted;
    public boolean ready;
    public boolean loading;

    /**
     * Null when the builder never received a playlist.
     */
    public List<AudioInfoBean> playlist;

    public PlayerState(Builder builder) {
        currentBean = builder.currentBean;
        playing = builder.playing;
        playlist = builder.playlist;
        repeating = builder.repeating;
        muted = builder.muted;
        ready = builder.ready;
        loading = builder.loading;
    }

    public List<AudioInfoBean> getPlaylist() {
        return playlist;
    }

    public AudioInfoBean getCurrentBean() {
        return currentBean;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isReady() {
        return ready;
    }

    public static class Builder {
        public AudioInfoBean currentBean;
        public boolean playing;
        public boolean repeating;
        public boolean muted;
        public boolean ready;
        public boolean loading;
        public List<AudioInfoBean> playlist;

        {
            currentBean = null;
            playing = false;
            repeating = false;
            muted = false;
            ready = false;
            loading = false;
        }

        public Builder() {
        }

        /**
         * Each setter returns this so calls chain, as in new
         * Builder().setPlaying(true).setPlaylist(list).build().
         */
        public Builder setCurrentBean(AudioInfoBean currentBean) {
            this.currentBean = currentBean;
            return this;
        }

        public Builder setPlaying(boolean playing) {
            this.playing = playing;
            return this;
        }

        public Builder setRepeating(boolean repeating) {
            this.repeating = repeating;
            return this;
        }

        public Builder setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public Builder setMuted(boolean mute) {
            this.muted = mute;
            return this;
        }

        public Builder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        public Builder setPlaylist(List<AudioInfoBean> playlist) {
            this.playlist = playlist;
            return this;
        }

        /**
         * May be called repeatedly; each call yields a separate PlayerState from the builder's
         * current values.
         */
        public PlayerState build() {
            return new PlayerState(this);
        }
    }
}

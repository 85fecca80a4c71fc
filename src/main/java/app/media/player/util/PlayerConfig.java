/*
 * Collects player launch settings in a mutable builder and turns them into a config object. Each
 * setter stores one value and returns the builder for chaining, and each getter reads one value
 * back. Nothing here validates or combines values, so any check on them happens in the built
 * config or its users. build() passes the whole builder into the
 * app.core.feature.player.config.PlayerConfig constructor, which must extend this class because
 * build() declares PlayerConfig as its return type.
 */
package app.media.player.util;

import android.view.ViewGroup;

import app.util.EncryptInfo;
import app.player.control.PlayerListener;

import java.util.Map;

public class PlayerConfig {
    public static final class PlayerConfigBuilder {

        /**
         * setListener fills listener, and setLayer fills layer from a parameter named state; both
         * stay null until set.
         */
        public EncryptInfo listener;
        public PlayerListener layer;

        public String tag;

        public String mediaSource;

        public String title;

        /**
         * Defaults when no setter runs: autoPlay and loadingVisible are true, while allowSeek,
         * keepAlive, fullscreen, muted, locked and retryable are false.
         */
        public boolean autoPlay = true;

        public boolean allowSeek = false;

        public boolean keepAlive = false;

        public boolean fullscreen = false;

        public boolean muted = false;

        public boolean locked = false;

        /**
         * playerType and position are plain int fields that default to 0.
         */
        public int playerType;

        public int position;

        /**
         * No setter exists for retryCount, so getRetryCount returns 0 unless the public field is
         * written directly.
         */
        public int retryCount = 0;

        public boolean retryable = false;

        public boolean loadingVisible = true;

        /**
         * The default 0 is one of the types MediaUrlUtils.isSupportedSurfaceType accepts on every
         * API level.
         */
        public int surfaceType = 0;

        public ViewGroup container;

        /**
         * setUrls keeps the caller's array itself, so later changes to that array show through
         * getUrls.
         */
        public String[] urls;

        public Map<String, String> extraParams;

        /**
         * The position setter has no set prefix but chains like the others.
         */
        public PlayerConfigBuilder position(int position) {
            this.position = position;
            return this;
        }

        public PlayerConfigBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public PlayerConfigBuilder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public PlayerConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public PlayerConfigBuilder setAllowSeek(boolean allowSeek) {
            this.allowSeek = allowSeek;
            return this;
        }

        public PlayerConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public PlayerConfigBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public PlayerConfigBuilder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public PlayerConfigBuilder setListener(EncryptInfo listener) {
            this.listener = listener;
            return this;
        }

        public PlayerConfigBuilder setLoadingVisible(boolean visible) {
            this.loadingVisible = visible;
            return this;
        }

        public PlayerConfigBuilder setLayer(PlayerListener state) {
            this.layer = state;
            return this;
        }

        public PlayerConfigBuilder setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
            return this;
        }

        public PlayerConfigBuilder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public PlayerConfigBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public PlayerConfigBuilder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public PlayerConfigBuilder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public PlayerConfigBuilder setSurfaceType(int surfaceType) {
            this.surfaceType = surfaceType;
            return this;
        }

        public PlayerConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PlayerConfigBuilder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public PlayerListener getLayer() {
            return layer;
        }

        public String getTag() {
            return tag;
        }

        public EncryptInfo getListener() {
            return listener;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isLoadingVisible() {
            return loadingVisible;
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isAllowSeek() {
            return allowSeek;
        }

        public boolean isFullscreen() {
            return fullscreen;
        }

        public boolean isKeepAlive() {
            return keepAlive;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isRetryable() {
            return retryable;
        }

        public String getMediaSource() {
            return mediaSource;
        }

        public int getPlayerType() {
            return playerType;
        }

        public int getPosition() {
            return position;
        }

        public int getSurfaceType() {
            return surfaceType;
        }

        public String[] getUrls() {
            return urls;
        }

        /**
         * Returns app.core.feature.player.config.PlayerConfig, built from this builder's current state.
         */
        public PlayerConfig build() {
            // A new config is constructed on every call, so one builder can produce several
            // configs.
            return new app.core.feature.player.config.PlayerConfig(this);
        }
    }
}

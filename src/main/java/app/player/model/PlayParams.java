/*
 * Collects the options for one playback in a mutable Builder whose chainable setters each store
 * one value and return the same Builder, so calls can be strung together and ended with build().
 * build() passes the Builder to PlayParamsImpl, which reads the values back through the Builder's
 * getters. PlayParams itself declares no fields and serves as the serializable type callers
 * receive. Unset values keep the defaults declared below, and a later call to the same setter
 * overwrites an earlier one, so only the final value of each field before build() counts.
 */
package app.player.model;

import android.view.View;
import android.view.ViewGroup;

import app.util.EncryptInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Has no state of its own; Builder.build() always returns a PlayParamsImpl, so code holding a
 * PlayParams built that way can downcast to reach the copied values.
 */
public class PlayParams implements Serializable {

    /**
     * Fields are public and non-final, so any value can also be assigned directly. movieId,
     * videoId, playScene, taskId, videoType, defaultHeight, httpHeaders, fullContainer,
     * isHideFullScreen, orientationChange and playerContainerChange have a getter but no setter,
     * so direct assignment is the only way to move them off their defaults.
     */
    public static final class Builder {
        public EncryptInfo shareInfo;
        public VideoInfo2 eventListener;
        public boolean isAutoPlay;
        public long startTime;
        public boolean isShowCollection;
        public boolean orientationOpen = false;
        public boolean orientationChange = false;
        public boolean playerContainerChange = false;
        public boolean orientationAuto = false;
        /**
         * Kept by reference: the built PlayParamsImpl points at this same map, so entries added
         * after build() show up there too.
         */
        public Map<String, String> httpHeaders;
        public String title;
        public String from;
        public ViewGroup fullContainer;
        public boolean isShowMusic =  false;
        public boolean isShowShare = false;
        public boolean isHideFullScreen;
        public String ccUrl;
        public boolean isShowVideoList = false;

        public boolean isFullscreenLocked = false;

        public boolean isLoopEnabled = false;

        /**
         * Starts true, as do isShowTitle, isPhoneStateChangedHandle and isPortrait; every other
         * boolean in the Builder starts false.
         */
        public boolean isGestureSupport = true;
        public boolean isImmersiveSupport = false;
        /**
         * Starts at 0 and is passed unchanged through PlayParamsImpl to PlayerConfig's surface
         * type in ScreenCaptureHelper.toPlayerConfig.
         */
        public int surfaceType = 0;


        /**
         * taskId and videoType start at -1 rather than Java's default 0, and a built object
         * carries -1 unless the public field was assigned before build().
         */
        public int taskId = -1;
        public int videoType = -1;
        public boolean isShowTitle = true;

        public PlayerListener wrapperCallback;

        public boolean isShowProgress = false;

        public boolean isPhoneStateChangedHandle = true;

        /**
         * Stored by reference, like the map above: replacing elements of this array after build()
         * changes what the built object sees.
         */
        public String[] urls;

        public View.OnClickListener onClickListener;

        public int playerType;
        public String movieId;
        public int position;

        public boolean isPortrait = true;

        public boolean isCollection;

        public boolean isPersistent = false;

        /**
         * 下载相关配置
         */
        public boolean isDownloadable;

        /**
         * 视频编号
         */
        public String videoId;

        /**
         * 播放场景
         */
        public int playScene;

        /**
         * 封面图
         */
        public String coverUrl;

        /**
         * 多媒体播放源
         */
        public String mediaSource;

        /**
         * No initializer and no setter, so it stays 0 unless the public field is assigned before
         * build().
         */
        public int defaultHeight;


        /**
         * 循环模式
         */
        public int loopMode;

        /**
         * 播放速率
         */
        public float speedRate;

        public boolean isMute;

        /**
         * Writes isPhoneStateChangedHandle, which defaults to true; toPlayerConfig later hands
         * that value to PlayerConfig as its retryable flag.
         */
        public Builder setPhoneStateHandle(boolean phoneStateHandle) {
            isPhoneStateChangedHandle = phoneStateHandle;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            isAutoPlay = autoPlay;
            return this;
        }

        public Builder setShowCollection(boolean showCollection) {
            isShowCollection = showCollection;
            return this;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public Builder setLoopEnabled(boolean loopEnabled) {
            isLoopEnabled = loopEnabled;
            return this;
        }

        /**
         * No range check is made; without this call speedRate stays at Java's default 0.0f, which
         * is what the built object and its toString report.
         */
        public Builder setSpeedRate(float rate) {
            this.speedRate = rate;
            return this;
        }

        public Builder setFullscreenLocked(boolean isFullscreenLocked) {
            this.isFullscreenLocked = isFullscreenLocked;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            isPersistent = persistent;
            return this;
        }

        public int getLoopMode() {
            return loopMode;
        }

        public Builder setShowMusic(boolean showMusic) {
            isShowMusic = showMusic;
            return this;
        }

        public int getPlayScene() {
            return playScene;
        }

        public Builder setShowShare(boolean showShare) {
            isShowShare = showShare;
            return this;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public Builder setShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public float getSpeedRate() {
            return speedRate;
        }

        public Builder setShowVideoList(boolean showVideoList) {
            isShowVideoList = showVideoList;
            return this;
        }

        public VideoInfo2 getEventListener() {
            return eventListener;
        }

        /**
         * ccUrl reaches PlayerConfig as its tag through ScreenCaptureHelper.toPlayerConfig.
         */
        public Builder setCcUrl(String url) {
            this.ccUrl = url;
            return this;
        }

        public PlayerListener getWrapperCallback() {
            return wrapperCallback;
        }

        public Builder setMediaSource(String source) {
            mediaSource = source;
            return this;
        }

        public boolean isDownloadable() {
            return isDownloadable;
        }

        public boolean isHideFullScreen() {
            return isHideFullScreen;
        }


        public boolean isMute() {
            return isMute;
        }

        public boolean isPortrait() {
            return isPortrait;
        }

        public boolean isPhoneStateChangedHandle() {
            return isPhoneStateChangedHandle;
        }

        public String getFrom() {
            return from;
        }

        public boolean isAutoPlay() {
            return isAutoPlay;
        }

        public boolean isShowCollection() {
            return isShowCollection;
        }

        public Builder setCoverUrl(String url) {
            this.coverUrl = url;
            return this;
        }

        public String getCcUrl() {
            return ccUrl;
        }

        public boolean isPersistent() {
            return isPersistent;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EncryptInfo getShareInfo() {
            return shareInfo;
        }

        public boolean isShowMusic() {
            return isShowMusic;
        }

        public ViewGroup getFullContainer() {
            return fullContainer;
        }

        public boolean isShowShare() {
            return isShowShare;
        }

        public Map<String, String> getHttpHeaders() {
            return httpHeaders;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public String getMovieId() {
            return movieId;
        }
        public boolean isShowVideoList() {
            return isShowVideoList;
        }


        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }
        public boolean isOrientationAuto() {
            return orientationAuto;
        }

        public boolean isOrientationChange() {
            return orientationChange;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setShareInfo(EncryptInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        public boolean isOrientationOpen() {
            return orientationOpen;
        }

        /**
         * toPlayerConfig takes its layer from its own wrapperCallback argument, so the value
         * stored here only travels as a field of the built object.
         */
        public Builder setWrapperCallback(PlayerListener wrapperCallback) {
            this.wrapperCallback = wrapperCallback;
            return this;
        }
        public boolean isImmersiveSupport() {
            return isImmersiveSupport;
        }

        public Builder setOrientationOpen(boolean orientationOpen) {
            this.orientationOpen = orientationOpen;
            return this;
        }

        public boolean isPlayerContainerChange() {
            return playerContainerChange;
        }

        public Builder setEventListener(VideoInfo2 eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public int getDefaultHeight() {
            return defaultHeight;
        }

        public String getMediaSource() {
            return mediaSource;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public int getPlayerType() {
            return playerType;
        }

        public int getPosition() {
            return position;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getSurfaceType() {
            return surfaceType;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public String[] getUrls() {
            return urls;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        /**
         * With no initializer, playerType is 0 until this is called; the value goes unchanged to
         * PlayerConfig's player type.
         */
        public Builder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setSurfaceType(int surfaceType) {
            this.surfaceType = surfaceType;
            return this;
        }

        public Builder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }
        public Builder setPortrait(boolean portrait) {
            isPortrait = portrait;
            return this;
        }

        public Builder setLoopMode(int loopMode) {
            this.loopMode = loopMode;
            return this;
        }

        /**
         * Unlike the other setters it has no set prefix, but it likewise overwrites the stored
         * value and returns this Builder for chaining.
         */
        public Builder position(int position){
            this.position=position;
            return this;
        }

        public Builder setCollection(boolean isCollection) {
            this.isCollection = isCollection;
            return this;
        }

        public Builder setDownloadable(boolean downloadable) {
            isDownloadable = downloadable;
            return this;
        }

        public Builder setGestureSupport(boolean supportGesture) {
            isGestureSupport = supportGesture;
            return this;
        }

        public Builder setImmersiveSupport(boolean immersiveSupport) {
            isImmersiveSupport = immersiveSupport;
            return this;
        }
        public Builder setMute(boolean mute) {
            isMute = mute;
            return this;
        }


        public boolean isGestureSupport() {
            return isGestureSupport;
        }

        public Builder setOrientationAuto(boolean orientationAuto) {
            this.orientationAuto = orientationAuto;
            return this;
        }

        /**
         * Each call creates a new PlayParamsImpl from the current values, so one Builder can
         * produce several objects. Primitive values are fixed at that moment, while arrays, maps,
         * views and listeners stay shared with the Builder.
         */
        public PlayParams build() {
            return new PlayParamsImpl(this);
        }


    }


}

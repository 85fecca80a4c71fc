/*
 * Copies a PlayerConfigBuilder's settings into public fields that player code reads directly, and
 * prints them all for logging. The constructor is where the builder's values arrive. Each field
 * takes exactly one builder getter, so a flag holds whatever that getter returns, whatever the
 * field is called. backupUrls, fullScreenEnabled and screenController are not set here, so they
 * keep Java defaults (null or false) until something assigns them.
 */
package app.core.feature.player.config;

import android.view.ViewGroup;

import app.util.EncryptInfo;
import app.player.control.PlayerListener;
import app.player.screen.ScreenController;
import app.media.player.util.PlayerConfig.PlayerConfigBuilder;

import java.util.Arrays;
import java.util.Map;

/**
 * @Description: Player configuration.
 */
public class PlayerConfig extends app.media.player.util.PlayerConfig {
    public int playerType;              // Player Type：
    public String[] urls;               // play urls
    public String[] backupUrls;

    public boolean playerContainerChange;
    // for orientation
    public boolean orientationAuto;
    public int position;
    public String ccUrl;
    public ViewGroup fullContainer;
    public String movieId;
    public String mediaSource;
    public Map<String, String> httpHeaders;
    public boolean orientationChange;
    public boolean headsetHandle;
    public boolean exoEnable;
    public boolean orientationOpen;
    public boolean pureAudioMode;
    public int surfaceType;
    public PlayerListener callback;
    public EncryptInfo encryptInfo;
    public int audioVisualizeMode;
    public boolean phoneStateInternalHandle;
    /**
     * Whether ScreenManager may switch the player between full and default screen, and the page
     * it tells about the switches.
     */
    public boolean fullScreenEnabled;
    public ScreenController screenController;

    /**
     * Values are copied as they are, with no checks or defaults. Builder and field names often
     * differ: movieId comes from getTitle, ccUrl from getTag, httpHeaders from getExtraParams and
     * callback from getLayer. DanmakuController.startDanmaku reads movieId and mediaSource from
     * here and does nothing when movieId is empty. The builder's getter is therefore what decides
     * whether danmaku starts.
     */
    public PlayerConfig(PlayerConfigBuilder configBuilder) {
        playerType = configBuilder.getPlayerType();
        urls = configBuilder.getUrls();
        callback = configBuilder.getLayer();
        exoEnable = configBuilder.isAutoPlay();
        orientationChange = configBuilder.isAllowSeek();
        playerContainerChange = configBuilder.isKeepAlive();
        orientationAuto = configBuilder.isMuted();
        httpHeaders = configBuilder.getExtraParams();
        position = configBuilder.getPosition();
        ccUrl = configBuilder.getTag();
        fullContainer = configBuilder.getContainer();
        movieId = configBuilder.getTitle();
        mediaSource = configBuilder.getMediaSource();
        pureAudioMode = configBuilder.isLocked();
        orientationOpen = configBuilder.isFullscreen();
        surfaceType = configBuilder.getSurfaceType();
        audioVisualizeMode = configBuilder.getRetryCount();
        phoneStateInternalHandle = configBuilder.isRetryable();
        headsetHandle = configBuilder.isLoadingVisible();
        encryptInfo = configBuilder.getListener();
    }

    @Override
    public String toString() {
        // Arrays.toString prints urls element by element, or "null" when the array is null.
        // encryptInfo is checked before its toString call, so a null prints "null" instead of
        // throwing. String concatenation already prints the other objects as "null" when they are
        // null.
        return "playerType=" + playerType + ", exoEnable=" + exoEnable + ", orientationChange=" + this.orientationChange 
            + ", playerContainerChange=" + this.playerContainerChange + ", orientationAuto=" + this.orientationAuto 
            + ", position=" + position + ", ccUrl=" + ccUrl + ", movieId=" + movieId + ", fullContainer=" + fullContainer + 
            ", mediaSource=" + mediaSource + ", urls=" + Arrays.toString(urls)
            + ", callBack=" + this.callback + ", httpHeaders=" + this.httpHeaders + ", orientationOpen=" + this.orientationOpen
            + ", isPureAudioMode=" + this.pureAudioMode + ", surfaceType=" + this.surfaceType 
            + ", audioVisualizeMode=" + this.audioVisualizeMode + ", phoneStateInternalHandle=" + this.phoneStateInternalHandle 
            + ", headsetHandle=" + this.headsetHandle + ", encryptIndex=" + (this.encryptInfo != null ? this.encryptInfo.toString() : "null");
    }
}

/*
 * Drives a single MediaPlayerCore and ties it to audio focus, danmaku, playback statistics, screen
 * and orientation helpers, audio visualisation, frame previews and thumbnails. setParams must run
 * first: it stores the PlayerConfig, picks and creates the core type, requests audio focus,
 * registers the broadcast receivers and builds the helpers, and play() then hands the URLs to the
 * core and starts it. The core reports back through the PlayerListener methods here, which update
 * statistics and danmaku and forward each event to mParams.callback. When playback fails before
 * the first frame, switchNativeCore closes the core, rewrites mParams.playerType and runs
 * setParams and play again. destroy tears down the danmaku, screen helper, core, receivers, focus,
 * preview and visualizer.
 */
package app.media.player.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnobex.library.player.MediaPlayerCore;

import app.audio.focus.AudioFocusController;
import app.core.feature.player.config.PlayerConfig;
import app.player.danmaku.DanmakuController;
import app.player.danmaku.DanmakuViewListener;
import app.media.metadata.MediaMetadata;
import app.media.metadata.MetadataCallback;
import app.media.metadata.MetadataRetriever;
import app.player.orientation.OrientationManager;
import app.stream.server.ProxyServer;
import app.player.screen.ScreenManager;
import player.stats.PlaybackStats;
import player.stats.PlaybackStatsCollector;
import app.audio.visualizer.AudioVisualizer;
import app.util.xor.CryptoFacade;
import app.player.PlayerListener;
import app.player.PlayerListener.DataListener;
import app.player.control3.PlayerController;
import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.preview.decode.PreviewController;
import app.thumbnail.VideoThumbnailExtractor;
import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器
 */
public class PlayerManager implements PlayerListener, DanmakuViewListener, AudioFocusController.FocusCallback {
    public static final String TAG = "QT_" + PlayerManager.class.getSimpleName();

    /**
     * The four static filters are shared by every instance. registerHeadsetReceivers registers the
     * one headsetReceiver once per filter on the application context, and a single
     * unregisterReceiver2 call removes all four registrations.
     */
    public static final IntentFilter headsetFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
    public static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    public static final IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    /**
     * Bluetooth headset connection changes are matched by their raw action string.
     */
    public static final IntentFilter bluetoothFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");

    /* 播放器临时数据 */
    public DanmakuController danmakuController;
    /**
     * Never reused: requestAudioFocus builds a fresh one after dismissAudioFocus has released and
     * nulled the previous one.
     */
    public AudioFocusController audioFocusHelper;
    /**
     * Created once in setParams and kept across core switches, so statistics callbacks keep going
     * to the same collector; clearStatData resets it rather than replacing it.
     */
    public PlaybackStatsCollector statListener;
    /**
     * Stays null in pureAudioMode because setParams skips it there, so every use is null-checked;
     * destroy nulls it again.
     */
    public ScreenManager screenView;
    /**
     * Only created when mParams.orientationOpen is set. setParams pauses it, and
     * onBufferPercentage and rePlay resume it.
     */
    public OrientationManager orientationHelper;
    // 是否加载完第一帧，用于决定切换播放核心时是否清空全屏容器
    public boolean rendered;
    public AudioVisualizer audioEffectHelper; // 音频可视化效果
    /**
     * Handed to AudioVisualizer.start each time initAudioEffect rebuilds the visualizer, so it
     * must be set before the audio session id arrives to take effect.
     */
    public DataListener audioDataListener;
    /**
     * Only written through setThumbnailLoader; play() starts a metadata lookup only while this is
     * still null.
     */
    public MediaMetadata thumbnailLoader;
    /**
     * Filled lazily on the first play() and then kept; getCodecTypes returns null before that.
     */
    public Pair<String, String> codecTypes;
    public PlayerConfig mParams;
    /**
     * Written by onError from a core-1004 UnsupportedFormatException message; otherwise it keeps
     * its last value.
     */
    public String errorUrl;
    /**
     * Zero until onSeek delivers a session id; playerStart replays it to the callback only when it
     * is nonzero.
     */
    public int audioSessionId;
    public PreviewController previewPlayer;
    public VideoThumbnailExtractor thumbnailCache;
    /**
     * The one core instance, reused by setParams across core switches and only nulled by
     * performDestroy.
     */
    public MediaPlayerCore player = null;
    /**
     * Written through the static setScreenOn helper.
     */
    public boolean screenOn = true;
    /**
     * Only stored here; onError forces it back to false.
     */
    public boolean looping = false;

    /**
     * One receiver object serves the headset, screen-on, screen-off and bluetooth filters.
     */
    public final BroadcastReceiver headsetReceiver = new ScreenStateReceiver(this);// 耳机及屏幕状态监听器

    /**
     * stopDanmaku removes this task from the core view's message queue.
     */
    public Runnable hideControlsTask = new DelayedHideTask(this);

    /**
     * Installed on every OrientationManager created by setParams or attachView.
     */
    public OrientationManager.ScreenCallback orientationListener = new OrientationListener(this);

    /**
     * Passed to MetadataRetriever.retrieveMetadata in play().
     */
    public MetadataCallback thumbnailListener = new ControllerCallbackAdapter(this);

    /**
     * Replaced by attachView and reattachView. The Activity checks in showDanmaku and
     * onFocusChanged read whatever context is current.
     */
    public Context mContext;

    /**
     * Only stores the context; nothing else is usable until setParams has set mParams and built
     * the core.
     */
    public PlayerManager(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the live core type. With no core the type is -1, so the result is false. For example,
     * type 1001 on API 22 gives false and on API 23 gives true.
     */
    public boolean supportsPlaySpeed() {
        int type = getPlayerType();
        return type == 1004 || type == 2001
                || (type == 1001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    @Override
    public void onBufferPercentage(int percent) {
        // Sends percent both to the callback and to the stats collector's onPrepared. It assumes
        // setParams has already set mParams.
        Logger.debug(TAG, "onPrepared");

        if (mParams.callback != null) {
            mParams.callback.onBufferPercentage(percent);
        }
        if (statListener != null) {
            statListener.onPrepared(percent);
        }

        // This can run on every update while full screen; showDanmaku only builds a controller
        // when none exists, so repeats do nothing.
        if (screenView != null && screenView.isFullScreen()) {
            // 全屏时才展示弹幕
            showDanmaku();
        }
        if (orientationHelper != null) {// 直接启动设置监听
            orientationHelper.onResume();
        }
    }

    /**
     * 统计数据初始化
     */
    public final void clearStatData() {
        Logger.debug(TAG, "clearStatData");
        if (statListener != null) {
            statListener.reset();
        }
    }

    /**
     * 准备好后开始显示弹幕
     */
    public final void showDanmaku() {
        Logger.debug(TAG, "onDanmakuContinue");
        // Needs an Activity context and a live core. Once a controller exists, later calls do
        // nothing until stopDanmaku nulls it.
        if (danmakuController == null && player != null && mContext instanceof Activity) {// 初始化并启动弹幕
            /* 构建弹幕管理器 */
            danmakuController = new DanmakuController();
            danmakuController.startDanmaku(mParams, this, player, mContext);
        }
    }

    /**
     * 注销当前音频焦点
     */
    public final void dismissAudioFocus() {
        Logger.debug(TAG, "dismissAudioFocus");
        // 1、注销当前音频焦点
        if (audioFocusHelper != null) {
            audioFocusHelper.release();
        }
        // Nulled even when it was already null, so requestAudioFocus always sees null and builds a
        // new helper.
        audioFocusHelper = null;
    }

    /**
     * 获取当前系统支持编解码类型
     */
    public final void queryCodecTypes() {
        // Gathers the distinct decoder MIME types, split by a "video" or "audio" prefix. Below API
        // 16 both lists stay empty, so the pair is ("[]","[]").
        List<String> videoCodecs = new ArrayList<>(), audioCodecs = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int totalCodecNum = MediaCodecList.getCodecCount();

            for (int i = 0; i < totalCodecNum; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                // Encoders are skipped; only decoding support is reported.
                if (info.isEncoder()) {
                    continue;
                }
                String[] types = info.getSupportedTypes();
                if (types == null || types.length == 0) {
                    continue;
                }
                for (String type : types) {
                    // A type offered by several decoders is added once. Types starting with
                    // neither prefix are dropped.
                    if (type.startsWith("video") && !videoCodecs.contains(type)) {
                        videoCodecs.add(type);
                    }
                    if (type.startsWith("audio") && !audioCodecs.contains(type)) {
                        audioCodecs.add(type);
                    }
                }
            }
        }

        // List.toString joins with ", "; removing spaces turns [video/avc, video/hevc] into
        // "[video/avc,video/hevc]".
        codecTypes = Pair.create(videoCodecs.toString().replace(" ", ""), audioCodecs.toString().replace(" ", ""));
    }

    /**
     * 获取编解码类型
     * 
     * @return Pair<video, audio>
     */
    public Pair<String, String> getCodecTypes() {
        return codecTypes;
    }

    /**
     * 初始化缩略图提取器
     */
    public void initThumbnailCache(String url) {
        // Builds a new extractor for url. getFrameBytes reads from it and closeThumbnail releases
        // it.
        thumbnailCache = new VideoThumbnailExtractor();
        thumbnailCache.setDataSource(url);
    }

    /**
     * 获取媒体元数据
     */
    public MediaMetadata getThumbnailLoader() {
        return thumbnailLoader;
    }

    /**
     * 获取当前播放器核心实例
     */
    public MediaPlayerCore getPlayerInstance() {
        Logger.debug(TAG, "getPlayer");
        return player;
    }

    /**
     * 获取当前播放器容器
     *
     * @return 播放器容器视图
     */
    public FrameLayout getPlayerView() {
        Logger.debug(TAG, "getPlayerView");
        // MediaPlayerCore is itself the container view, so the same object as getPlayerInstance is
        // returned as a FrameLayout.
        return player;
    }

    @Override
    public void onPrepared() {
        Logger.debug(TAG, "onRenderedFirstFrame");

        // After this, switchNativeCore no longer changes cores, and setParams no longer clears
        // fullContainer, until performDestroy resets the flag.
        rendered = true;
        if (statListener != null) {
            statListener.onRenderedFirstFrame();
        }

        if (mParams.callback != null) {
            mParams.callback.onPrepared();
        }
    }

    /**
     * 获取播放性能数据
     */
    public PlaybackStats getStatData() {
        Logger.debug(TAG, "getStatData");
        if (statListener != null) {
            return statListener.getStats();
        }
        return null;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    @Override
    public void onProgress(int position) {
        if (mParams.callback != null) {
            mParams.callback.onProgress(position);
        }
    }

    /**
     * 播放/暂停切换器
     */
    public void togglePlay() {
        if (player == null) {
            return;
        }
        Logger.debug(TAG, "playToggle");
        // State 3 pauses, state 5 goes through rePlay, and every other state, including -1, goes
        // through playerStart.
        if (player.getCurrState() == 3) {
            pausePlayer();
        } else if (player.getCurrState() == 5) {
            rePlay();
        } else {
            playerStart();
        }
    }

    @Override
    public void onCompletion() {
        Logger.debug(TAG, "onMediaInfoBufferingEnd");
        // Ignored once the core is gone. The danmaku is told only while the core reports state 3.
        if (player == null) {
            return;
        }

        if (statListener != null) {
            statListener.onBufferingEnd();
        }
        if (mParams.callback != null) {
            mParams.callback.onCompletion();
        }
        if (danmakuController != null && player.getCurrState() == 3) {
            danmakuController.onBufferingEnd();
        }
    }

    /**
     * 释放预览播放器资源
     */
    public final void releasePreview() {
        if (previewPlayer != null) {
            previewPlayer.release();
        }
        previewPlayer = null;
    }

    /**
     * 关闭缩略图
     *
     * @throws IOException IOException
     */
    public void closeThumbnail() throws IOException {
        if (thumbnailCache != null) {
            thumbnailCache.release();
            thumbnailCache = null;
        }
    }

    /**
     * 数据统计准备
     */
    public final void statPrepare() {
        Logger.debug(TAG, "statPrepare");
        if (statListener != null) {
            statListener.onPrepare();
        }
    }

    /**
     * 初始化音频可视化效果
     */
    public void initAudioEffect() {
        // 音频可视化效果的实例化需要在audioSessionId有效之后
        if (mParams != null && mParams.pureAudioMode) {
            // Only used in pureAudioMode. Any previous visualizer is released first, so at most
            // one is attached to the session.
            if (audioEffectHelper != null) {
                audioEffectHelper.release();
            }
            audioEffectHelper = new AudioVisualizer();
            // 音频可视化效果
            if (mParams.audioVisualizeMode == 1) {
                // audioVisualizeMode 1 passes (true, false) to start; any other value passes
                // (false, true).
                audioEffectHelper.start(audioSessionId, true, false, audioDataListener, this);
            } else {
                audioEffectHelper.start(audioSessionId, false, true, audioDataListener, this);
            }
        }
    }

    /**
     * 全局消息广播接收器 - 注销
     */
    public final void unregisterReceiver2() {
        Logger.debug(TAG, "unregisterReceiver");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so catching it lets performDestroy run this more than once.
        try {
            mContext.getApplicationContext().unregisterReceiver(headsetReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * 底部区域触摸事件
     */
    public void onBottomViewTouch() {
        Logger.debug(TAG, "onBottomViewTouch");
        if (danmakuController != null) {
            danmakuController.onViewReady();
        }
    }

    /**
     * 检查播放器是否支持指定视频格式
     *
     * @param url 视频链接
     * @return true表示支持
     */
    public boolean isPlayerSupported(String url) {
        if (player != null) {
            // Without a core, nothing is reported as supported.
            return player.checkSupport(url);
        }
        return false;
    }

    @Override
    public boolean shouldIntercept() {
        Logger.debug(TAG, "isVid");
        return mParams.callback != null && mParams.callback.shouldIntercept();
    }

    /**
     * 获取视频预览图像
     * 
     * @param position 当前位置
     */
    public byte[] getFrameBytes(long position) {
        // The position must lie in [0, duration). With no core, getDuration is -1, so nothing
        // passes. The position is scaled by 1000 before the extractor call, so 1500 becomes
        // 1500000.
        if (position >= 0 && position < getDuration() && thumbnailCache != null) {
            return thumbnailCache.getFrameBytes(position * 1000);
        }
        return null;
    }

    /**
     * 播放器暂停回调，同时注销音频焦点
     */
    @Override
    public void onStart() {
        Logger.debug(TAG, "onPlayerPause");

        if (mParams.callback != null) {
            mParams.callback.onStart();
        }
        dismissAudioFocus();
    }

    /**
     * 设置 Video渲染容器大小
     *
     * @param w w
     * @param h h
     */
    public void setVideoAreaSize(int w, int h) {
        Logger.debug(TAG, "setVideoAreaSize w=" + w + " h=" + h);
        if (player != null) {
            player.setVideoAreaSize(w, h);
        }
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onSeekComplete");

        if (mParams.callback != null) {
            mParams.callback.onPause();
        }
    }

    @Override
    public void onResume2() {
        // Forwards the event, then tears down the danmaku controller and the pending hide task.
        Logger.debug(TAG, "onCompletion");

        if (mParams.callback != null) {
            mParams.callback.onResume2();
        }
        stopDanmaku();
    }

    @Override
    public void onStop2() {
        Logger.info(TAG, "surfaceChanged");
        // The screen helper is updated before the callback hears of the event.
        if (screenView != null) {
            screenView.onSurfaceChanged();
        }

        if (mParams.callback != null) {
            mParams.callback.onStop2();
        }
    }

    /**
     * attach播放部分View，用于进入全屏，退出全屏，进入小屏，退出小屏
     *
     * @param context context
     * @param newParent newParent
     */
    public void reattachView(Context context, FrameLayout newParent) {
        // The state is read before the context is swapped, so the core-1001 restart below uses the
        // state the core was in when reattached.
        int state = getCurrState();
        this.mContext = context;
        if (screenView != null) {
            screenView.exitFloatScreen(newParent);
        }

        // Restarts core type 1001 when it is in state 3 but not playing after the move.
        // playerStart also re-syncs danmaku and audio focus.
        if (state == 3 && getPlayerType() == 1001 && !isPlaying()) {
            // 系统播放器特殊处理
            playerStart();
        }
    }

    /**
     * 播放器销毁
     */
    public void destroy() {
        // The order matters: danmaku stops while the core still exists, so the hide task can be
        // removed from it. performDestroy then nulls the core before the stats and sensors are
        // reset.
        Logger.debug(TAG, "onDestroy");
        // 1、停止弹幕的显示
        stopDanmaku();
        // 2、监听相关
        if (screenView != null) {
            screenView.destroyFullScreenView();
            screenView = null;
        }
        // 3、播放器相关
        performDestroy();
        // 4、统计数据
        clearStatData();
        // 5、传感器
        if (orientationHelper != null) {
            orientationHelper.onPause();
        }
        if (audioEffectHelper != null) {
            audioEffectHelper.release();
            audioEffectHelper = null;
        }
    }

    /**
     * 暂停视频播放器
     */
    public void pausePlayer() {
        Logger.debug(TAG, "playerPause");
        // Danmaku and focus are handled even when there is no core.
        if (player != null) {
            player.pause();
        }
        // 2、暂停当前的弹幕
        toggleDanmaku();
        // 3、注销音频焦点
        dismissAudioFocus();
    }

    /**
     * 是否已经准备好
     */
    public boolean isPlayerReady() {
        return player != null && player.isReady();
    }

    /***
     * 播放器销毁
     */
    public final void performDestroy() {
        // Resetting rendered lets the next setParams clear fullContainer and lets switchNativeCore
        // act again. Receivers and audio focus are dropped along with the core.
        Logger.debug(TAG, "performDestroy");
        if (player != null) {
            player.destroy();
            player = null;
        }
        rendered = false;
        dismissAudioFocus();
        unregisterReceiver2();
        releasePreview();
    }

    @Override
    public void onDisplay() {
        Logger.debug(TAG, "onShowDanmakuTips");

        // The callback type is the control-package PlayerListener, which is a different interface
        // from the one this class implements, so the name is fully qualified.
        app.player.control.PlayerListener callback = mParams.callback;
        if (callback != null) {
            callback.onDisplay();
        }
    }

    /**
     * 获取音频格式
     *
     * @return FormatInfo
     */
    public FormatInfo getAudioFormat() {
        if (player != null) {
            return player.getAudioFormat();
        }
        return null;
    }

    /**
     * 获取品牌
     */
    public String getBrand() {
        // Falls back to an empty string when there is no core or the core has no brand, so callers
        // never get null.
        return player != null && player.getBrand() != null ? player.getBrand() : "";
    }

    /**
     * 获取上下文环境
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取当前状态
     * 
     * @return current state
     */
    public int getCurrState() {
        // -1 stands for "no core". togglePlay sends that state to playerStart.
        Logger.debug(TAG, "getCurrState");
        if (player != null) {
            return player.getCurrState();
        }
        return -1;
    }

    /**
     * 获取视频帧
     * 
     * @return 视频帧
     */
    public Bitmap getCurrentFrame() {
        Logger.debug(TAG, "getCurrentFrame");
        if (player != null) {
            return player.getCurrentFrame();
        }
        return null;
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        // Fallbacks when there is no core: position 0, duration -1, type -1, previous state -1,
        // width and height 0, video mode 1, formats and tracks null.
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    /**
     * 获取参数
     * 
     * @return PlayerConfig
     */
    public PlayerConfig getParams() {
        return mParams;
    }

    /**
     * 获取播放器类型
     * 
     * @return 播放器类型
     */
    public int getPlayerType() {
        Logger.debug(TAG, "getPlayerType");
        if (player != null) {
            return player.getPlayerType();
        }
        return -1;
    }

    /**
     * 获取之前的播放状态
     * 
     * @return 返回播放状态
     */
    public int getPrevState() {
        Logger.debug(TAG, "getPrevState");
        if (player != null) {
            return player.getPrevState();
        }
        return -1;
    }

    /**
     * 获取轨道信息
     */
    public TrackInfo getTrackInfo() {
        if (player != null) {
            return player.getTrackInfo();
        }
        return null;
    }

    /**
     * 获取视频格式
     * 
     * @return FormatInfo
     */
    public FormatInfo getVideoFormat() {
        if (player != null) {
            return player.getVideoFormat();
        }
        return null;
    }

    /**
     * 获取视频原始高度
     */
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    /**
     * 获取视频播放模式
     */
    public int getVideoMode() {
        if (player != null) {
            return player.getVideoMode();
        }
        return 1;
    }

    /**
     * 获取视频原始宽度
     */
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public void onSeek(int audioSessionId) {
        // The id is stored first, because initAudioEffect reads the field rather than a parameter.
        this.audioSessionId = audioSessionId;
        Logger.info(TAG, "onAudioSessionId=" + audioSessionId);
        initAudioEffect();

        // Unlike most forwarders here, this one tolerates a null mParams.
        if (mParams != null && mParams.callback != null) {
            mParams.callback.onSeek(audioSessionId);
        }
    }

    /**
     * 播放器是否就绪
     */
    public boolean isPlayerActive() {
        return player != null && player.isSurfaceReady();
    }

    /**
     * 是否显示软键盘
     */
    public boolean isImeShow() {
        Logger.debug(TAG, "isImeShow");
        if (danmakuController != null) {
            return danmakuController.isImeShow();
        }
        return false;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        Logger.debug(TAG, "isPlaying");
        return player != null && player.isPlaying();
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onFocusChanged(int focusChange) {
        Logger.debug(TAG, "onPhoneStateChanged focusChange=" + focusChange);
        // Pause and resume are acted on only when phoneStateInternalHandle is set. The callback
        // below is told in every case once mParams exists.
        if (mParams != null && mParams.phoneStateInternalHandle) {
            // 仅在开启时，按照系统机制进行处理，否则忽略
            Logger.debug(TAG, "resolve focusChange...");
            switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂停事件
                // Permanent or transient loss pauses. pausePlayer also releases the focus helper.
                pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                // 播放事件
                if (!mParams.pureAudioMode && !isPlaying() && mContext instanceof Activity
                        && ((Activity) mContext).hasWindowFocus()) {
                    // 可见性判断
                    playerStart();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            default:
                break;
            }
        }

        if (mParams != null) {
            app.player.control.PlayerListener callback = mParams.callback;
            if (callback != null) {
                callback.onPhoneStateChanged(focusChange);
            }
        }
    }

    /**
     * 申请音频焦点
     */
    public final void requestAudioFocus() {
        Logger.debug(TAG, "requestAudioFocus");
        // 1、先注销当前音频焦点
        dismissAudioFocus();
        // 2、申请最新的焦点
        if (audioFocusHelper == null && (!isWebViewPlaying() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            audioFocusHelper = new AudioFocusController(this);
        }
        if (audioFocusHelper != null && mContext != null) {
            audioFocusHelper.requestFocus(mContext.getApplicationContext());
        }
    }

    /**
     * 全局消息广播接收器 - 注册
     */
    public final void registerHeadsetReceivers() {
        Logger.debug(TAG, "registerListen");
        // 1、扬声器，耳机，屏幕监听
        mContext.getApplicationContext().registerReceiver(headsetReceiver, headsetFilter);
        mContext.getApplicationContext().registerReceiver(headsetReceiver, screenOnFilter);
        mContext.getApplicationContext().registerReceiver(headsetReceiver, screenOffFilter);
        mContext.getApplicationContext().registerReceiver(headsetReceiver, bluetoothFilter);
    }

    @Override
    public void onReady() {
        Logger.debug(TAG, "onPlayerPlay");

        if (mParams.callback != null) {
            mParams.callback.onReady();
        }
    }

    @Override
    public void onDismiss() {
        Logger.debug(TAG, "onDanmakuContinue");
        // Resuming from the danmaku view goes through playerStart, so danmaku sync and audio focus
        // are restored too. The static continueDanmaku helper lands here as well.
        playerStart();
    }

    /**
     * 停止弹幕
     */
    public final void stopDanmaku() {
        Logger.debug(TAG, "danmakuStop");
        if (danmakuController != null) {
            danmakuController.stopDanmaku();
            danmakuController = null;
        }
        if (player != null) {
            // hideControlsTask is posted on the core view, so it has to be removed from there.
            player.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * 同步弹幕显示状态
     */
    public final void toggleDanmaku() {
        Logger.debug(TAG, "danmakuToggle");
        if (danmakuController != null) {
            danmakuController.syncWithPlayerState();
        }
    }

    /**
     * 提供外部调用弹幕
     */
    public void onClick(View view) {
        Logger.debug(TAG, "onClick");
        if (danmakuController != null) {
            danmakuController.onClick(view);
        }
    }

    /**
     * 播放资源
     */
    public void play() {
        Logger.debug(TAG, "play");
        // For core 1003, or 1001 below API 23, an existing local file that CryptoFacade reports as
        // encrypted is played through the local proxy. Remote URLs, missing files and plain files
        // are passed as given. This needs a non-empty urls array and a core built by setParams.
        if (mParams.playerType == 1003 || (mParams.playerType == 1001 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            // 这些播放核心下，加密的本地文件经本地代理服务器解密播放
            File file = new File(mParams.urls[0]);
            if (!file.exists()
                    || !CryptoFacade.isEncrypted(mParams.urls[0])) {
                player.setMediaUrl(mParams.urls);
            } else {
                // The path taken from the file Uri is used when it is not empty; otherwise the raw
                // first URL is used.
                String originUri = Uri.fromFile(file).getPath();
                // backupUrls is overwritten with a single decrypt URL, and only that one is handed
                // to the core.
                mParams.backupUrls = new String[1];
                mParams.backupUrls[0] = MediaUrlUtils.buildDecryptUrl(TextUtils.isEmpty(originUri) ? mParams.urls[0] : originUri, mParams.pureAudioMode);
                player.setMediaUrl(mParams.backupUrls);
                // 启动本地代理服务器
                ProxyServer.getInstance().start();
            }
        } else {
            player.setMediaUrl(mParams.urls);
        }

        player.setHttpHeaders(mParams.httpHeaders);
        // 外挂字幕
        player.addTimedTextSource(mParams.ccUrl, "smi", "UTF-8");

        player.requestFocus();
        // Playback begins at mParams.position, which is also how a core switch resumes.
        player.play(mParams.position);

        statPrepare();

        // The metadata lookup runs at most once per manager, and only when isFFmpegAvailable
        // returns true.
        if (mParams != null && mParams.urls != null && thumbnailLoader == null && MetadataRetriever.isFFmpegAvailable()) {
            MetadataRetriever.getInstance().retrieveMetadata(mParams.urls[0], thumbnailListener);
        }

        // 此处初始化获取当前支持编解码类型
        if (codecTypes == null) {
            queryCodecTypes();
        }
    }

    public boolean isBuffering() {
        Logger.debug(TAG, "isBuffering");
        return player != null && player.isBuffering();
    }

    @Override
    public boolean isEnabled() {
        Logger.debug(TAG, "isApolloInstall");

        // Assumes mParams is set; this result gates the switches to core 1003 in switchNativeCore.
        return mParams.callback != null && mParams.callback.isEnabled();
    }

    /**
     * 刷新当前播放器
     */
    public void refreshPlayer() {
        // Only acts while the core reports WebView playback, which also guarantees player is
        // non-null.
        if (isWebViewPlaying()) {
            player.refreshWebView();
        }
    }

    /**
     * 当前WEBVIEW是否正在播放
     */
    public boolean isWebViewPlaying() {
        Logger.debug(TAG, "isWebViewPlay");
        return player != null && player.isWebViewPlay();
    }

    /**
     * 跳转到指定位置
     */
    public void seekTo(int position) {
        Logger.debug(TAG, "seekTo position=" + position);
        // Negative positions are ignored.
        if (position >= 0 && player != null) {
            player.seekTo(position);
        }
    }

    /**
     * 循环播放
     *
     * @param looping looping
     */
    public void setLooping(boolean looping) {
        Logger.debug(TAG, "isLooping=" + looping);
        this.looping = looping;
    }

    /**
     * 设置静音
     * 
     * @param isMute 静音
     */
    public void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    /**
     * 设置播放速度
     */
    public boolean setPlaySpeed(float speed) {
        // Accepts speeds in (0, 4]. For example, 4.0 is applied and returns true, while 4.5, 0 or
        // an unsupported core type returns false with no change.
        if (player != null && supportsPlaySpeed() && speed > 0 && speed <= 4.0f) {
            player.setPlaySpeed(speed);
            return true;
        }
        return false;
    }

    /**
     * 移除控制器视图
     */
    public void removeControllerView() {
        Logger.debug(TAG, "removeControllerView");
        if (player != null) {
            player.removeControllerView();
        }
    }

    public void stopPreview() {
        if (previewPlayer != null) {
            previewPlayer.stop();
        }
    }

    /**
     * 启动播放器
     */
    public void playerStart() {
        Logger.debug(TAG, "playerStart");
        // 播放
        if (player != null) {
            // Danmaku sync, audio focus and the session-id replay below still run when there is no
            // core.
            player.start();
        }
        // 播放弹幕
        toggleDanmaku();
        // 重新申请音频焦点
        requestAudioFocus();

        if (mParams != null) {
            app.player.control.PlayerListener callback = mParams.callback;
            // A session id is replayed through onSeek only after the core has reported a nonzero
            // one.
            if (callback != null && audioSessionId != 0) {
                callback.onSeek(audioSessionId);
            }
        }
    }

    @Override
    public void onLoadingChanged(int position, int prevPosition) {
        // The statistics get both positions. The danmaku gets the new position and the current
        // playing state.
        Logger.debug(TAG, "onSeekTo position=" + position + " prevPosition=" + prevPosition);
        if (statListener != null) {
            statListener.onSeekTo(position, prevPosition);
        }
        if (danmakuController != null) {
            danmakuController.onSeek(position, isPlaying());
        }
    }

    /**
     * 重新循环播放视频
     */
    public void rePlay() {
        Logger.debug(TAG, "rePlay");
        // statPrepare runs only when there is a core to replay.
        if (player != null) {
            player.rePlay();
            statPrepare();
        }
        if (orientationHelper != null) {
            orientationHelper.onResume();
        }
        // 播放弹幕
        toggleDanmaku();
        // 获取音频焦点
        requestAudioFocus();
    }

    @Override
    public void onLayoutChanged(int width, int height) {
        Logger.info(TAG, "onVideoSizeChanged width=" + width + " height=" + height);

        // The callback is told before the screen helper updates its surface.
        if (mParams.callback != null) {
            mParams.callback.onLayoutChanged(width, height);
        }
        if (screenView != null) {
            screenView.onSurfaceChanged();
        }
    }

    public void seekPreview(long position) {
        if (previewPlayer != null) {
            previewPlayer.seekTo(position);
        }
    }

    @Override
    public void onFinish() {
        // Mirrors onCompletion, with the buffering-start calls.
        Logger.debug(TAG, "onMediaInfoBufferingStart");

        if (player == null) {
            return;
        }
        if (statListener != null) {
            statListener.onBufferingStart();
        }

        if (mParams.callback != null) {
            mParams.callback.onFinish();
        }
        if (danmakuController != null && player.getCurrState() == 3) {
            danmakuController.onBufferingStart();
        }
    }

    public void onOrientationChanged(Configuration newConfig) {
        Logger.debug(TAG, "onOrientationChanged");
        // 1、弹幕
        onDanmakuOrientationChanged(newConfig);
    }

    /**
     * 屏幕旋转
     * 
     * @param newConfig newConfig
     */
    public final void onDanmakuOrientationChanged(Configuration newConfig) {
        // 弹幕
        Logger.debug(TAG, "onDanmakuOrientationChanged");
        if (danmakuController != null) {
            danmakuController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 播放器生命周期初始化
     *
     * @param params params
     */
    public void setParams(app.media.player.util.PlayerConfig params) {
        // The parameter has the same-package PlayerConfig type, but the object must be the
        // imported app.core PlayerConfig at runtime, or IllegalArgumentException is thrown.
        if (!(params instanceof PlayerConfig)) {
            throw new IllegalArgumentException("This params must instanceof PlayerManagerParamsImpl!");
        }
        this.mParams = (PlayerConfig) params;
        Logger.debug(TAG, "makePlayer params=" + this.mParams.toString());
        // 初始化不同的内核播放器
        int type = mParams.playerType;
        // A "youtube" media source always selects core 2001, whatever playerType says.
        if ("youtube".equals(mParams.mediaSource)) {
            type = 2001;
        }
        // Only 1000 to 1004 and 2000 to 2001 survive. For example, 999, 1500 and 2002 all become
        // 1000, while 2000 is kept.
        if (type < 1000 || type > 2001
                || (type > 1004 && type < 2000)) {
            type = 1000;
        }
        int containerType = this.mParams.surfaceType;
        // surfaceType values other than 0, 1 and 2 fall back to 0.
        if (containerType != 0 && containerType != 1 && containerType != 2) {
            containerType = 0;
        }

        // This runs after normalisation, so an invalid type can end up as 1004. For example,
        // playerType 1500 with exoEnable set and isNativeReady true becomes 1000, then 1004. Below
        // API 26, playerContainerChange also forces container 1.
        if (type == 1000 && MediaUrlUtils.isNativeReady() && this.mParams.exoEnable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && this.mParams.playerContainerChange) {
                containerType = 1; // 更换容器类型
            }
            type = 1004;
        }

        // 构建播放器核心
        if (player == null) {
            // The core keeps the context it was built with; later calls only rebuild its inner
            // player.
            player = new MediaPlayerCore(mContext);
        }
        // The callback is set again on every call, so events keep arriving here after a core
        // switch.
        player.setMediaPlayerCallback(this);
        if (this.mParams.pureAudioMode) {
            // Pure audio builds the core without a surface, so containerType is ignored.
            player.createByNonSurface(type);
        } else {
            player.createPlayer(type, containerType);
        }
        // 1、设置音频焦点
        requestAudioFocus();
        // 2、注册相关监听
        registerHeadsetReceivers();

        // 3、首帧未渲染时清空全屏容器
        if (mParams != null && mParams.fullContainer != null && !rendered) {
            // Before the first frame, fullContainer is cleared, dropping views left over from a
            // failed core. A core that has already rendered keeps them.
            mParams.fullContainer.removeAllViews();
        }
        // 4、数据统计
        if (statListener == null) {
            statListener = new PlaybackStatsCollector(this);
        }

        // 5、切换监听(用于纯音频时，避免生成全屏View)
        if (screenView == null && !this.mParams.pureAudioMode) {
            // Not built in pure-audio mode, which keeps full-screen views from being created.
            screenView = new ScreenManager(mContext, this);
        }
        // 6、传感器
        if (orientationHelper == null && this.mParams.orientationOpen) {
            orientationHelper = new OrientationManager(mContext);
            orientationHelper.setScreenCallback(orientationListener);
        }

        // The sensor helper stays paused until onBufferPercentage or rePlay resumes it.
        if (orientationHelper != null) {
            orientationHelper.onPause();
        }
    }

    @Override
    public void onVideoSizeChanged(int what, int extra) {
        Logger.debug(TAG, "onVM3U8Info what=" + what + " extra=" + extra);

        if (mParams.callback != null) {
            mParams.callback.onVideoSizeChanged(what, extra);
        }
    }

    @Override
    public boolean onError(int what, int extra, String msg) {
        Logger.debug(TAG, "onError what=" + what + " extra=" + extra + " msg=" + msg);
        // check error code
        boolean shouldSwitchCore = false;
        // A core-1004 error whose message mentions UnsupportedFormatException forces a switch.
        // errorUrl takes the 7 characters that start at the "-->" marker: "x-->abcd1234" gives
        // "-->abcd".
        if (getPlayerType() == 1004 && msg != null && msg.contains("UnsupportedFormatException")) {
            int index = msg.indexOf("-->");
            // The marker must not be at index 0, and at least 8 characters must start at it.
            if (index > 0 && msg.length() > index + 7) {
                errorUrl = msg.substring(index, index + 7);
            }
            shouldSwitchCore = true;
        }
        // 1、check核心切换
        if (switchNativeCore(what, extra, msg, shouldSwitchCore)) {
            return true;
        }
        // 2、数据统计
        if (statListener != null) {
            statListener.setSource(what, extra, msg);
        }

        // 3、关闭循环
        setLooping(false);

        // 4、自定义处理
        if (mParams.callback != null) {
            // The callback decides whether the error counts as handled. Without one, false is
            // returned.
            return mParams.callback.onError(what, extra, msg);
        }
        return false;
    }

    public void setPlayerOption(int trackType, float speed) {
        // trackType 0 is ignored.
        if (player != null && trackType != 0) {
            player.setTrackSpeed(trackType, speed);
        }
    }

    /**
     * 设置播放器控制面板
     *
     * @param controllerView 控制面板控件
     */
    public void addControllerView(PlayerController controllerView) {
        Logger.debug(TAG, "addControllerView");
        if (player != null) {
            player.addControllerView(controllerView);
        }
    }

    /**
     * attach播放部分View，用于进入全屏，退出全屏，进入小屏，退出小屏
     * 
     * @param context context
     * @param newParent newParent
     */
    public void attachView(Context context, FrameLayout newParent) {
        // Same flow as reattachView, except the view enters the float screen and a missing
        // orientation helper is created when orientationOpen is set.
        int state = getCurrState();
        this.mContext = context;
        if (screenView != null) {
            screenView.enterFloatScreen(newParent);
        }
        if (orientationHelper == null && mParams.orientationOpen) {
            orientationHelper = new OrientationManager(mContext);
            orientationHelper.setScreenCallback(orientationListener);
        }

        if (state == 3 && getPlayerType() == 1001 && !isPlaying()) {
            // 系统播放器特殊处理
            playerStart();
        }
    }

    @Override
    public void onTextChanged(boolean isNetwork, String scheme) {
        // Forwarded to the stats transfer-start hook and to the callback.
        Logger.debug(TAG, "onTransferStart isNetwork=" + isNetwork + " scheme=" + scheme);
        if (statListener != null) {
            statListener.onTransferStart(isNetwork, scheme);
        }

        if (mParams.callback != null) {
            mParams.callback.onTextChanged(isNetwork, scheme);
        }
    }

    @Override
    public void onTextChanged(boolean isVideo, TrackInfo info) {
        // Only forwarded; the manager keeps no track state.
        Logger.debug(TAG, "onTracksChanged");

        if (mParams.callback != null) {
            mParams.callback.onTextChanged(isVideo, info);
        }
    }

    @Override
    public void onDanmakuStatus(boolean isOpen, boolean isShow) {
        // Tolerates a null mParams and maps onDanmakuStatus to the callback's onDanmakuStart.
        Logger.debug(TAG, "onDanmakuStart isOpen=" + isOpen + " isShow=" + isShow);
        if (mParams != null) {
            app.player.control.PlayerListener callback = mParams.callback;
            if (callback != null) {
                callback.onDanmakuStart(isOpen, isShow);
            }
        }
    }

    /**
     * 用于切换解码核心或者播放核心
     *
     * @param what what
     * @param extra extra
     * @param msg msg
     * @param isSwitch isSwitch
     * @return true表示开始播放，false表示不做任何处理
     */
    public final boolean switchNativeCore(int what, int extra, String msg, boolean isSwitch) {
        Logger.debug(TAG, "switchNativeCore");
        // Cores are never switched once the first frame has rendered, for WebView playback, or
        // without a core and params.
        if (player == null || mParams == null || isWebViewPlaying() || rendered) {
            return false;
        }
        // The switch rules, in order: pure audio goes from 1004 with fewer than two URLs to 1001;
        // isSwitch with isEnabled goes to 1003; 1004 with fewer than two URLs goes to 1001; 1001
        // with isEnabled and fewer than two URLs goes to 1003; 1003 goes to 1004. Any other case
        // is refused.
        int st = player.getPlayerType();
        int type;
        int playMode = 0;// 非0时释放而非关闭当前播放器
        if (mParams.pureAudioMode) {
            if (1004 == st && mParams.urls.length < 2) {
                type = 1001;
                // Setting rendered blocks any further switch, so pure audio falls back at most
                // once.
                rendered = true;
            } else {
                return false;
            }
        } else if (isSwitch && isEnabled()) {
            type = 1003;
            rendered = true;
        } else if (1004 == st && mParams.urls.length < 2) {
            type = 1001;
            Logger.info(TAG, "switch system...");
        } else if (1001 == st && isEnabled() && mParams.urls.length < 2) {
            Logger.info(TAG, "switch apollo...");
            rendered = true;
            type = 1003;
            // playMode 1 makes the core releasePlayer instead of close before it is rebuilt.
            playMode = 1;
        } else if (1003 == st) {
            rendered = true;
            type = 1004;
        } else {
            return false;
        }
        // 数据统计
        if (statListener != null) {
            // Reports the old and new core types before the collector is reset.
            statListener.reportPlayerSwitch(mContext.getApplicationContext(), what, extra, msg, st, type, mParams);
        }

        // 核心切换
        clearStatData();// 统计数据初始化

        // The new type is written into the shared config so setParams builds it. setParams keeps
        // all of 1001, 1003 and 1004.
        mParams.playerType = type;
        if (playMode != 0) {
            player.releasePlayer();
        } else {
            player.close();
        }

        // setParams rebuilds the same core object, requests focus and registers receivers again;
        // play then restarts from mParams.position.
        setParams(mParams);
        play();
        return true;
    }

    public void setOnAudioDataListener(DataListener listener) {
        Logger.info(TAG, "setOnAudioDataListener...");
        this.audioDataListener = listener;
    }

    public void startPreview(TextureView preview, Handler handler) {
        // Does nothing unless the view, handler, core and params all exist.
        if (preview != null && handler != null && player != null && mParams != null) {
            // The preview controller and its extractor are built once; later calls only rebind the
            // view and prepare again.
            if (previewPlayer == null) {
                previewPlayer = new PreviewController(handler);
                previewPlayer.setFormat(player.getFormat());
                // 判断若文件加密，则启动本地服务解密
                boolean encrypted = CryptoFacade.isEncrypted(mParams.urls[0]);
                String originUri = "";
                // The local decrypting proxy is used only for encrypted sources, without texture
                // mode, below API 23. Otherwise originUri is left empty.
                if (encrypted && !player.isTextureMode() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 构建解密链接
                    originUri = MediaUrlUtils.buildDecryptUrl(mParams.urls[0], false);
                    // 启动本地代理服务器
                    ProxyServer.getInstance().start();
                    Logger.error(TAG, "start LocalHttpServerProxy...");
                }
                previewPlayer.setExtractor(player.getNetworkSource(encrypted, originUri));
                Logger.error(TAG, "videoFormat=" + player.getFormat());
            }
            // The view is bound and prepare is called on every call, including ones that reuse the
            // existing controller.
            previewPlayer.setView(preview);
            previewPlayer.prepare();
        }
    }

    /**
     * Static accessors expose and change fields for any holder of a manager reference.
     */
    public static PlayerConfig getParamsField(PlayerManager manager) {
        return manager.mParams;
    }

    public static MediaPlayerCore getPlayerField(PlayerManager manager) {
        return manager.player;
    }

    public static Context getContextField(PlayerManager manager) {
        return manager.mContext;
    }

    public static boolean isScreenOnField(PlayerManager manager) {
        return manager.screenOn;
    }

    public static void setScreenOn(PlayerManager manager, boolean screenOn) {
        manager.screenOn = screenOn;
    }

    public static void continueDanmaku(PlayerManager manager) {
        // Resumes playback through onDismiss, which calls playerStart.
        manager.onDismiss();
    }

    public static void setThumbnailLoader(PlayerManager manager, MediaMetadata metadata) {
        // Setting this stops play() from starting another metadata lookup.
        manager.thumbnailLoader = metadata;
    }
}

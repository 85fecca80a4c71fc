/*
 * Callback contract for player events: load, buffer and playback progress, size and layout
 * changes, state transitions, seeks, errors, and subtitle text or track updates. isEnabled and
 * shouldIntercept are questions the listener answers rather than events, and onError returns a
 * boolean.
 */
package app.player;

import app.media.info.TrackInfo;

/**
 * 播放监听器。
 */
public interface PlayerListener {
    /** 加载进度变化。 */
    void onLoadingChanged(int progress, int duration);

    /** 视频尺寸变化。 */
    void onVideoSizeChanged(int width, int height);

    /** 进入可播放状态。 */
    void onReady();

    /** 是否启用。 */
    boolean isEnabled();

    /** 准备开始播放的状态。 */
    void onPrepared();

    /** 拖动时变化。 */
    void onSeek(int progress);

    /** 进度变化。 */
    void onProgress(int progress);

    /** 播放完毕。 */
    void onCompletion();

    /** 开始。 */
    void onStart();

    /** 暂停。 */
    void onPause();

    /** 继续播放。 */
    void onResume2();

    /** 是否拦截。 */
    boolean shouldIntercept();

    /** 异常。 */
    boolean onError(int what, int extra, String msg);

    /** 缓存进度。 */
    void onBufferPercentage(int percent);

    /** 播放字幕内容。 */
    void onTextChanged(boolean reset, String text);

    /** 播放字幕详情。 */
    void onTextChanged(boolean reset, TrackInfo trackInfo);

    /** 停止时。 */
    void onStop2();

    /** 结束时。 */
    void onFinish();

    /** 尺寸调整。 */
    void onLayoutChanged(int width, int height);

    /**
     * Kept separate from the event methods and carries raw video and audio byte arrays;
     * PlayerDataEvents.dispatchData takes this type.
     */
    interface DataListener {
        /** 视频数据。 */
        void onVideoData(byte[] data);

        /** 音频数据。 */
        void onAudioData(byte[] data);
    }
}

package app.player;

import app.media.info.TrackInfo;

/**
 * 业务层使用的状态监听器。
 */
public interface PlayerStateListener {
    /** 是否启用。 */
    boolean isEnabled();

    /** 准备开始播放的状态。 */
    void onPrepared();

    /**
     * Carries no data; anything needed about the surface has to be read from elsewhere.
     */
    void onSurfaceChanged();

    /** 进入可播放状态。 */
    void onStateChanged();

    /** 暂停。 */
    void onPause();

    /** 继续播放。 */
    void onResume();

    /** 进度变化。 */
    void onProgress(int progress);

    /** 播放完毕。 */
    void onCompletion();

    /** 是否拦截。 */
    boolean shouldIntercept();

    /**
     * 视频尺寸变化时
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    void onVideoSizeChanged(int videoWidth, int videoHeight);

    /** 拖动时变化。 */
    void onSeek(int progress);

    /** 异常。 */
    boolean onError(int what, int extra, String msg);

    /**
     * 缓冲回调
     */
    void onBufferPercentage(int buffPos);

    /**
     * 播放文本变换时
     */
    void onTextChanged(boolean enable, String text);

    /**
     * 播放轨道变更
     */
    void onTrackChanged(boolean enable, TrackInfo info);

    /**
     * onStop
     */
    void onStop();

    /**
     * State as an int code; the same-named PlayerStatus method answers -1 in ControllerManager
     * when no player is held.
     */
    int getCurrState();

    /**
     * 播放结束
     */
    void onFinish();

    /** 尺寸调整回调 */
    void onLayoutChanged(int width, int height);
}

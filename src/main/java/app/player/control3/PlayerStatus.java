package app.player.control3;

import app.subtitle.parse.CaptionData;

/**
 * 播放状态接口（供控制器使用）。
 */

public interface PlayerStatus {
    /** 是否播放中。 */
    boolean isPlaying();

    /** 当前状态是否可以播放 */
    boolean isInPlaybackState();

    /** 当前是否支持加载进度 */
    boolean isSupportLoadingPercentage();

    /** 当前是否支持缓冲进度 */
    boolean isSupportBufferPercentage();

    /** 设置视频布局 */
    void setVideoLayout(int layout);

    /** 获取媒体总时长 */
    int getDuration();

    /** 跳转到指定位置 */
    void seekTo(int pos);

    /** 返回播放器类型 */
    int getPlayerType();

    /** 获取当前播放位置 */
    int getCurrentPosition();

    /** 获取加载进度 */
    int getLoadingPercentage();

    /** 返回当前状态 */
    int getCurrState();

    /**
     * 获取缓冲状态
     * @return 缓冲百分比
     */
    int getBufferPercentage();

    /**
     * ControllerManager returns null here when it holds no player, so callers must handle null.
     */
    CaptionData getCC();
}

package app.player.control;

/**
 * 播放器事件监听
 */
public interface PlayerListener extends app.player.PlayerListener{

    /**
     * Callbacks for the control layer, added on top of those inherited from
     * app.player.PlayerListener.
     */
    void onPlayerReset();

    void onProgress2(int progress);

    void onBuffering();

    void onError();

    void onPlayStart();

    void onCompletion2();

    boolean isLocked();

    /**
     * 显示播放控制
     */
    void showControls();

    /**
     * 隐藏播放控制
     */
    void hideControls();

    /**
     * 设置播放控制状态
     */
    void setControlsEnabled(boolean isLocked, boolean animation);

    boolean isFullScreen();

    void onBackPressed2();
}

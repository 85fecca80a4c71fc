/*
 * Player event callbacks for rotation, progress, start, reset, errors, control visibility, audio
 * focus and danmaku, plus lock and full-screen queries. It extends app.player.PlayerListener.
 */
package app.player.control;

/**
 * 播放器事件监听
 */
public interface PlayerListener extends app.player.PlayerListener{

    void onPlayerReset();

    void onProgress2(int progress);

    void onRotatePortrait();

    void onError();

    void onPlayStart();

    void onRotateReverseLandscape();

    /**
     * isLocked and isFullScreen return state that the implementer holds; they are not event
     * notifications.
     */
    boolean isLocked();

    /**
     * 屏幕转到横屏
     */
    void onRotateLandscape();

    /**
     * 隐藏播放控制
     */
    void hideControls();

    /**
     * 设置播放控制状态
     */
    void setControlsEnabled(boolean isLocked, boolean animation);

    boolean isFullScreen();

    void onRotateReversePortrait();

    /**
     * 音频焦点变化
     */
    void onPhoneStateChanged(int focusChange);

    /**
     * 显示弹幕提示
     */
    void onDisplay();

    void onDanmakuStart(boolean isOpen, boolean isShow);
}

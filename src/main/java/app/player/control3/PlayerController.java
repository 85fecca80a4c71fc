package app.player.control3;

import android.view.View;

import app.base.player.controller.ControllerCallback;
import app.subtitle.parse.CaptionData;

/**
 * 视频播放器的控制器。
 */

public interface PlayerController {
    /** 显示控制条 */
    void show();
    
    /**
     * ControllerManager compares this value and refuses a second controller of the same type, so
     * different controllers need different values.
     */
    int getControllerType();

    /** 配置控制器模式。 */
    void setMode(int mode);

    /** 通知控制器已添加。 */
    void onAttached();

    /** 重置控制器状态。 */
    void reset();

    /** 隐藏控制条 */
    void hide2();

    /** 获取控制器视图。 */
    View getView();

    /** 允许手势交互。 */
    void enableTouch();

    /** 禁止手势交互。 */
    void disableTouch();

    /** 隐藏控制条 */
    void hideControls();

    /** 立即隐藏控制条 */
    void hideNow();

    /** 刷新进度 */
    void updateProgress();

    /** 刷新 Ui 状态 */
    void resetUi();

    /** 同步播放状态。 */
    void resumeUi();

    /** 设置字幕 */
    void setCaptions(CaptionData captions);

    /** 显示控制条 */
    void showControls();

    /** 设置回调 */
    void setCallback(ControllerCallback callback);

    /** 设置暂停状态 */
    void pauseUi();

    /** 设置播放状态提供者 */
    void setStatusListener(PlayerStatus statusListener);

    /** 销毁控制器 */
    void destroy();
}

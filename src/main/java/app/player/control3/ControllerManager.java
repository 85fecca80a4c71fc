/*
 * Keeps at most one controller on a MediaPlayerCore and answers that controller's status queries
 * by forwarding them to the player. attachController swaps in a new controller unless one of the
 * same type is already attached, moving views into and out of the player. It then registers this
 * manager as the controller's PlayerStatus before calling onAttached. destroy only drops the
 * player reference; after that, attach and remove return early and every status query gives its
 * fallback value.
 */
package app.player.control3;

import android.view.View;

import app.subtitle.parse.CaptionData;
import app.util.Logger;

import com.ixnobex.library.player.MediaPlayerCore;

/**
 * Status fallbacks once player is null: false for booleans, 0 for durations, positions and
 * percentages, -1 for player type and state, and null for captions.
 */
public class ControllerManager implements PlayerStatus {
    /**
     * Resolves to "QT_ControllerManager".
     */
    public static final String TAG = "QT_" + ControllerManager.class.getSimpleName();

    /** 播放器实例引用。 */
    public MediaPlayerCore player;
    /** 控制器实例引用。 */
    public PlayerController controller;

    /**
     * 构造函数，后续注入 PlayerController
     */
    public ControllerManager(MediaPlayerCore v) {
        player = v;
    }

    /** 向播放器中添加对应的控制器 */
    public void attachController(PlayerController controller) {
        if(controller == null || player == null) {
            return;
        }
        Logger.debug(TAG, "add");
        // 同类型控制器不重复添加
        if(this.controller != null && this.controller.getControllerType() == controller.getControllerType()) {
            // A controller of the same type keeps its place; the passed-in one is not destroyed,
            // added or given a status listener.
            return;
        }
        // 添加前先移除
        if(this.controller != null) {
            // The old controller is destroyed before its view is taken out of the player; remove
            // does these two steps in the opposite order.
            this.controller.destroy();
            View view = this.controller.getView();
            if (view != null) {
                 player.removeView(view);
            }
        }
        // 添加
        this.controller = controller;
        View view = this.controller.getView();
        // A view that already has a parent is not added again, but the controller is still stored
        // and attached.
        if(view != null && view.getParent() == null) {
            player.addView(view);
        }

        // 设置 StatusListener 后通知已添加
        controller.setStatusListener(this);
        // setStatusListener runs just before this call, so onAttached can already query status
        // through this manager.
        controller.onAttached();
    }

    /** 释放当前播放器中的控制器 */
    public void remove() {
        Logger.debug(TAG, "remove");
        if(this.controller == null || player == null) {
            return;
        }
        View view = this.controller.getView();
        if (view != null) {
            player.removeView(view);
        }
        this.controller.destroy();
        this.controller = null;
    }

    /** 获取当前控制器 */
    public PlayerController get() {
        return controller;
    }

    public void destroy(){
        Logger.debug(TAG, "destroy");
        // Only the player is dropped, and the current controller and its view stay referenced.
        // remove returns early on a null player, so call remove first if both should go.
        player = null;
    }



    //-------------------PlayerStatus---------------------------
    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        return player != null && player.isInPlaybackState();
    }

    @Override
    public boolean isSupportLoadingPercentage() {
        return player != null && player.isSupportLoadingPercentage();
    }

    @Override
    public boolean isSupportBufferPercentage() {
        return player != null && player.isSupportBufferPercentage();
    }

    @Override
    public void setVideoLayout(int videoLayout) {
        if (player != null){
            player.setVideoLayout(videoLayout);
        }
    }

    @Override
    public int getDuration() {
        if(player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(int pos) {
        if(player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public int getPlayerType() {
        if(player != null) {
            return player.getPlayerType();
        } else {
            return -1;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (null != player) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getLoadingPercentage() {
        if (null != player) {
            return player.getLoadingPercentage();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrState() {
        if (null != player) {
            return player.getCurrState();
        } else {
            return -1;
        }
    }

    @Override
    public int getBufferPercentage() {
        if (null != player) {
            return player.getBufferPercentage();
        } else {
            return 0;
        }
    }

    @Override
    public CaptionData getCC() {
        if (null != player) {
            return player.getCC();
        }
        return null;
    }


}

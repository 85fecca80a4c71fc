/*
 * Moves one player view between full, default, floating and original screen states and keeps
 * screenState in step. enterFloatScreen and exitFloatScreen set a pending state, save the play
 * state and pause. onSurfaceChanged then completes the switch, plays or pauses, and resets the
 * video area size. Entering float mode reparents the player view into a reused PlayerContainer
 * inside the given container; exiting removes that container, and DetachListener moves the view
 * back into parentGroup. With no float-related state, onSurfaceChanged alternates between full and
 * default screen.
 */
package app.player.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.media.player.util.PlayerManager;
import app.util.Logger;

import com.ixnobex.feature.player.view.PlayerContainer;

/**
 * 播放器屏幕状态切换：全屏、默认、悬浮窗与原界面
 */
public class ScreenManager {

    public static final String TAG = "QT_" + ScreenManager.class.getSimpleName();

    public Context mContext;
    public PlayerManager player;

    /**
     * 退出悬浮窗后播放器View要挂回的容器
     */
    public ViewGroup parentGroup;

    /**
     * 当前屏幕状态，部分状态按位判断
     */
    public int screenState = 0;
    /**
     * 此状态使得播放器保留之前的播放器暂停与否状态
     */
    public int prevState = 0;

    /**
     * 全屏
     */
    public static final int STATE_FULL = 3;

    /**
     * 悬浮窗
     */
    public static final int STATE_FLOAT = 0x101;

    /**
     * 悬浮的自定义View
     */
    public PlayerContainer floatView;


    public ScreenManager(Context context, PlayerManager pm) {
        mContext = context;
        player = pm;
    }

    /**
     * 销毁全屏
     */
    public void destroyFullScreenView() {
        Logger.debug(TAG, "destroyFullScreenView" + " isFullScreen=" + isFullScreen());
        if (!isFullScreen()) {
            return;
        }
        // Empties and hides the full-screen container, clears the fullscreen window flag and
        // requests sensor portrait. The casts require mContext to be an Activity.
        if (player != null && player.getParams() != null && player.getParams().fullScreenEnabled) {
            if (player.getParams().fullContainer != null) {
                player.getParams().fullContainer.removeAllViews();
                player.getParams().fullContainer.setVisibility(View.GONE);
            }
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 小窗口播放
     */
    public void enterFloatScreen(FrameLayout container) {
        Logger.debug(TAG, "enterFloatScreen" + " mScreenState=" + screenState);
        // A null container throws before any state changes.
        if (container == null) {
            throw new RuntimeException("Float container must not be null!");
        }
        if (screenState == STATE_FLOAT) {
            return;
        }
        if (player == null) {
            return;
        }
        // Marks float entry as pending (0x101) and saves the player's current state, which
        // switchToFloatScreen later compares with 3 to decide between play and pause.
        screenState = STATE_FLOAT;
        setPrevState(player.getCurrState());
        if (!player.isWebViewPlaying()) {
            player.pausePlayer();
        }

        // A View can have only one parent, so it is detached first; addView would otherwise throw.
        if (player.getPlayerView().getParent() != null) {
            ((ViewGroup) player.getPlayerView().getParent()).removeView(player.getPlayerView());
        }

        // Created once from the application context and reused on later entries.
        if (floatView == null) {
            floatView = new PlayerContainer(mContext.getApplicationContext());
        }
        floatView.removeAllViews();
        // With this listener attached, removing floatView from its window later returns the player
        // view to parentGroup.
        floatView.setOnAttachStateChangeListener(new DetachListener(this));
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView.addView(player.getPlayerView(), WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        container.addView(floatView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 退出小窗口，记录播放器View要回到的容器，并把悬浮容器从其父布局移除
     *
     * @param container 目标容器
     */
    public void exitFloatScreen(FrameLayout container) {
        Logger.debug(TAG, "exitFloatScreen" + " mScreenState=" + screenState);
        if (screenState == 0x102) {
            return;
        }
        if (player == null) {
            return;
        }
        // Marks exit as pending (0x102) and saves the play state, as on entry.
        screenState = 0x102;
        setPrevState(player.getCurrState());
        if (!player.isWebViewPlaying()) {
            player.pausePlayer();
        }

        // The target is stored before the float container is removed, so DetachListener can
        // reattach the view there when the detach fires.
        parentGroup = container;
        // Only a player view held by a PlayerContainer is detached from the screen; otherwise only
        // the state fields and parentGroup change.
        if (player.getPlayerView().getParent() instanceof PlayerContainer) {
            PlayerContainer parent = (PlayerContainer) player.getPlayerView().getParent();
            if (parent.getParent() instanceof ViewGroup) {
                ((ViewGroup) parent.getParent()).removeView(parent);
            }
        }
    }

    public boolean isFullScreen() {
        if (screenState == STATE_FULL && player != null && player.getParams() != null && player.getParams().fullScreenEnabled) {
            return true;
        }
        return false;
    }

    public void onSurfaceChanged() {
        Logger.debug(TAG, "doSurfaceChanged" + " isFullScreen=" + isFullScreen() + " mScreenState=" + screenState);
        // Pending states set the 0x100 bit and completed float states set 0x200. Example: 0x101 &
        // 0x101 gives switchToFloatScreen, which sets 0x201, and 0x102 & 0x102 gives
        // switchToOriginalScreen, which sets 0x202. For 0x201 and 0x202 neither inner test
        // matches, so only the size is reset.
        if ((screenState & 0x100) == 0x100 || (screenState & 0x200) == 0x200) {
            if ((screenState & 0x101) == 0x101) {
                switchToFloatScreen();
            } else if ((screenState & 0x102) == 0x102) {
                switchToOriginalScreen();
            }
            player.setVideoAreaSize(-1, -1);
        } else {
            if (isFullScreen()) {
                // Full screen is left only while the player instance's state is neither 5 nor 6;
                // otherwise it stays full.
                if (player != null && player.getParams().fullScreenEnabled && player.getPlayerInstance().getCurrState() != 6
                        && player.getPlayerInstance().getCurrState() != 5) {
                    switchToDefaultScreen();
                }
            } else {
                // Every other state, including 0 and the default 2, goes to full screen, so
                // successive surface changes alternate between full and default.
                switchToFullScreen();
            }
        }
    }

    /**
     * 切换到全屏
     */
    public final void switchToFullScreen() {
        Logger.debug(TAG, "switch2FullScreen" + " isFullScreen=" + isFullScreen());
        // This uses the player's own getPrevState, not the prevState field here. A value of 3 or
        // less plays and anything else pauses. The view switch and the state update happen even
        // when this block is skipped.
        if (!player.isWebViewPlaying() && player.getParams().fullScreenEnabled) {
            if (player.getPrevState() <= 3) {
                player.playerStart();
            } else {
                player.pausePlayer();
            }
        }
        player.getParams().screenController.setFullView();
        screenState = STATE_FULL;
    }

    /**
     * 切换到默认屏幕
     */
    public final void switchToDefaultScreen() {
        Logger.debug(TAG, "switch2DefaultScreen" + " isFullScreen=" + isFullScreen());
        if (!player.isWebViewPlaying() && player.getParams().fullScreenEnabled) {
            if (player.getPrevState() <= 3) {
                player.playerStart();
            } else {
                player.pausePlayer();
            }
        }
        player.getParams().screenController.setDefaultView();
        // Default is 2, not STATE_FULL, so isFullScreen turns false and the next surface change
        // goes full again.
        screenState = 2;
    }

    /**
     * 切换回原界面
     */
    public final void switchToOriginalScreen() {
        Logger.debug(TAG, "switch2OriginalScreen" + " mScreenState=" + screenState);
        // Bit test: 0x202 & 0x202 matches, so repeating the switch does nothing.
        if ((screenState & 0x202) == 0x202) {
            return;
        }
        if (!player.isWebViewPlaying()) {
            // Uses this class's prevState from enter or exit, and plays only if the screen is on
            // and the controller reports playable. During web view playback it only pauses, and
            // only when the controller is not playable.
            if (getPrevState() <= 3 && player.isScreenOn() && player.getParams().screenController.isPlayable()) {
                player.playerStart();
            } else {
                player.pausePlayer();
            }
        } else {
            if (!player.getParams().screenController.isPlayable()) {
                player.pausePlayer();
            }
        }
        player.getParams().screenController.setDefaultView();
        screenState = 0x202;
    }

    /**
     * 悬浮view状态切换
     */
    public final void switchToFloatScreen() {
        Logger.debug(TAG, "switch2FloatScreen" + " mScreenState=" + screenState);
        // 0x201 & 0x201 matches, so a repeated switch returns; the pending 0x101 gives 0x001 and
        // proceeds.
        if ((screenState & 0x201) == 0x201) {
            return;
        }
        if (!player.isWebViewPlaying()) {
            if (getPrevState() <= 3 && player.isScreenOn() && player.getParams().screenController.isPlayable()) {
                player.playerStart();
            } else {
                player.pausePlayer();
            }
        } else {
            if (!player.getParams().screenController.isPlayable()) {
                player.pausePlayer();
            }
        }
        player.getParams().screenController.setFloatView();
        screenState = 0x201;
    }

    public final void setPrevState(int prevState) {
        this.prevState = prevState;
    }

    public final int getPrevState() {
        return prevState;
    }
}

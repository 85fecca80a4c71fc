/*
 * Adapts a view-status callback and a VideoPlayerController core to the PlayerControlCallback
 * interface: queries from the controls are answered by asking the core, except isControlsLocked,
 * which asks the view. The listener is optional and is set after construction, as
 * PlayerManager.initView does; here it is used only to report the special width from
 * onLayoutChange. onNextTrack and onFastForward are empty here, so subclasses that call super on
 * them get no extra work.
 */
package app.player.model;

import android.view.View;

import app.player.control2.PlayerControlCallback;
import app.player.control2.PlayerStatusCallback;

public abstract class BasePlayerController implements PlayerControlCallback {
    public PlayerStatusCallback playerView;
    public VideoPlayerController playerCore;
    public String videoId;
    /**
     * May stay null; onLayoutChange checks it before use.
     */
    public PlayerListener listener;

    public BasePlayerController(PlayerStatusCallback playerView, VideoPlayerController playerCore) {
        this.playerView = playerView;
        this.playerCore = playerCore;
    }

    @Override
    public boolean isControlsLocked() {
        return playerView.isControlsHidden();
    }

    @Override
    public void onBottomViewTouch() {
        playerCore.onBottomViewTouch();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFullScreen() {
        return playerCore.isCompactMode();
    }

    @Override
    public int getPlayerType() {
        return playerCore.getPlayerType();
    }

    @Override
    public int getVideoType() {
        return playerCore.getVideoType();
    }

    @Override
    public boolean isPlaying() {
        return playerCore.isSeekAllowed();
    }

    @Override
    public boolean isLive() {
        return playerCore.isImeShow();
    }

    @Override
    public void showOverlayView(View controlPanel) {
        // Only this delegate checks playerCore for null; the other delegates assume the
        // constructor received a non-null core.
        if (playerCore != null) {
            this.playerCore.onControllerClick(controlPanel);
        }
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onLayoutChange(int width, int height) {
        // Code 4353 is passed on to the listener as an error
        if (width == 4353) {
            if (this.listener != null) {
                this.listener.onError(width, 0, "");
            }
        }
    }

    @Override
    public void onControlsVisibility(boolean isControlsVisible, boolean isLeftNoviceGuideShown, boolean isRightNoviceGuideShown) {
        playerCore.reportGestureAction(isControlsVisible, isLeftNoviceGuideShown, isRightNoviceGuideShown);
    }

    @Override
    public void onNextTrack() {

    }

    @Override
    public void onFastForward() {

    }
}

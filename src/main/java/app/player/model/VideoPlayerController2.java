/*
 * Extends BasePlayerController with the extra control callbacks and routes most of them straight
 * to the MovieControllerView it was built with; double-tap style actions also notify the core
 * through onDoubleClick. PlayerManager.initView creates it with a MovieControllerView. Most
 * callbacks need that view: movieController is null for any other kind, and only
 * onFullScreenToggle and showOverlayView check for that.
 */
package app.player.model;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.player.control.anim.MovieControllerView;
import app.player.control2.ExtendedPlayerCallback;
import app.player.control2.PlayerStatusCallback;

import com.player.ui.R;

public class VideoPlayerController2 extends BasePlayerController implements ExtendedPlayerCallback {
    public MovieControllerView movieController = null;
    public VideoPlayerController2(PlayerStatusCallback playerView, VideoPlayerController playerCore) {
        super(playerView, playerCore);
        if (playerView instanceof MovieControllerView) {
            movieController = (MovieControllerView)playerView;
        }
    }

    @Override
    public boolean isOverlayShowing(View view) {
        // 1 is ViewCompat.LAYOUT_DIRECTION_RTL, so this answers true for right-to-left layouts.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    @Override
    public void onPlayPause() {
        movieController.toggleMediaControlsVisibility();
    }

    @Override
    public void onNextTrack() {
        // super.onNextTrack() is empty, so this only notifies the core with code 1 and then starts
        // the rewind on the view.
        super.onNextTrack();
        playerCore.onDoubleClick(1);
        movieController.startRewind();
    }

    @Override
    public void onRepeatToggle() {
        movieController.hide();
    }

    @Override
    public void onVolumeChange() {
        movieController.hideGestureHint();
    }

    @Override
    public void onScreenLock() {
        // onNextTrack, onScreenLock and onFastForward send the core codes 1, 2 and 3; onScreenLock
        // alone leaves the view untouched.
        playerCore.onDoubleClick(2);
    }

    @Override
    public void onControlsVisibility(boolean isControlsVisible, boolean isLeftNoviceGuideShown, boolean isRightNoviceGuideShown) {
        // The core gets the gesture report first, then the hint is hidden.
        super.onControlsVisibility(isControlsVisible, isLeftNoviceGuideShown, isRightNoviceGuideShown);
        movieController.hideGestureHint();
    }

    @Override
    public void setThumbnail(Bitmap thumbBmp) {
        movieController.onCutSuccess(thumbBmp);
    }

    @Override
    public void onSeekPosition(int progress, long seekPosition) {
        movieController.updateSeekProgress(progress, seekPosition);
    }

    @Override
    public void onSpeedChange(float rate) {
        // The level is shown even when there is no core; only the mute change needs playerCore.
        movieController.showVolume(rate);
        if (playerCore == null)
            return;

        // A level of zero mutes both the controller and the player
        if (rate == 0) {
            movieController.setMute(true);
            playerCore.setMute(true);
        } else {
            movieController.setMute(false);
            playerCore.setMute(false);
        }
    }

    @Override
    public void onFullScreenToggle() {
        if (movieController != null) {
            movieController.hideNoNetworkView();
            movieController.updatePlayPauseIcon();
        }
    }

    @Override
    public void onSizeChange(int screenWidth, int screenHeight) {
        this.movieController.showBrightness(screenWidth, screenHeight);
    }

    @Override
    public boolean isAdPlaying() {
        return playerCore.isPlaybackBlocked();
    }

    @Override
    public void onFastForward() {
        super.onFastForward();
        playerCore.onDoubleClick(3);
        movieController.fastForward();
    }

    @Override
    public void showOverlayView(View controlPanel) {
        super.showOverlayView(controlPanel);
        // controlPanel must be non-null because getId is called on it; after the core has handled
        // the click, the play button also refreshes the play/pause icon.
        if (controlPanel.getId() == R.id.play_btn && movieController != null) {
            movieController.updatePlayPauseIcon();
        }
    }

    @Override
    public boolean isSeeking() {
        return movieController.isLocked();
    }

    @Override
    public void setTitle(String title) {
        movieController.setTitle(title);
    }

    @Override
    public void onCaptionToggle() {
        movieController.confirmSeek();
    }

    @Override
    public void onExtraAction() {
    }

    /**
     * Buffering has ended, so the loading indicator goes.
     */
    @Override
    public void onBackPressed() {
        movieController.requestHideLoading();
    }

    /**
     * A seek swipe has ended; the controls show the new position.
     */
    @Override
    public void onPreviousTrack() {
        movieController.show();
    }

}

/*
 * Builds and owns the on-screen player controls and forwards the app's requests to them. initView
 * must run first: it creates a MovieControllerView and stores it as both videoPlayer and
 * playerView. It then wraps that view and the core in a VideoPlayerController2 that gets the
 * listener, and registers the controller as the view's callback, so user actions on the view reach
 * the core. Before initView, videoPlayer is null, each forwarding method does nothing,
 * onBackPressed and isPlayerReady return false, and getPlayerController returns null.
 */
package app.player.model;

import android.content.Context;

import app.player.control.model.TrackInfo;
import app.player.control2.PlayerControlCallback;
import app.player.control2.PlayerStatusCallback;
import app.player.control.anim.MovieControllerView;
import app.video.feature.ui.player.view.PlayerSurface;

import app.util.Logger;

import java.util.List;

public class PlayerManager {
    public static final String TAG = "n";
    /**
     * Once initView has run, this is the same object as playerView; it is kept typed as
     * MovieControllerView so the forwarding methods can reach calls specific to that view.
     */
    public MovieControllerView videoPlayer;
    public Context mContext;
    public PlayerStatusCallback playerView = null;
    /**
     * Null until initView; a new one is built on each initView call.
     */
    public PlayerControlCallback playerController = null;

    public PlayerManager(Context context) {
        mContext = context;
    }

    public void pausePlayback() {
        if (videoPlayer == null)
            return;

        videoPlayer.showGestureGuide();
    }

    public void setVolume(float volume) {
        if (videoPlayer == null)
            return;
        videoPlayer.setVolumeLevel(volume);
    }

    public PlayerControlCallback getPlayerController() {
        return playerController;
    }

    public void resumeFromBackground() {
        if (videoPlayer != null)
            videoPlayer.onRotationChanged();
    }

    public void seekToPosition(int duration, int currentPosition) {
        if (videoPlayer != null)
            videoPlayer.onSeekChanged(duration, currentPosition);
    }

    public void setFullscreen(boolean isComapctMode) {
        if (videoPlayer != null)
            videoPlayer.setDialogMute(isComapctMode);
    }

    /**
     * Each call builds a new view and controller and overwrites the fields, so callers should use
     * the view returned by the latest call.
     */
    public PlayerStatusCallback initView(VideoPlayerController videoPlayerController, PlayerListener playerListener) {
        Logger.info(TAG, "initView");

        videoPlayer = new MovieControllerView(mContext);
        playerView = videoPlayer;
        playerController = new VideoPlayerController2(playerView, videoPlayerController);
        // VideoPlayerController2 extends BasePlayerController, so this check passes and the
        // listener is set.
        if (playerController instanceof BasePlayerController)
            ((BasePlayerController)playerController).setListener(playerListener);
        // The view sends its user actions to this controller, which forwards them to
        // videoPlayerController.
        playerView.setCallback(playerController);
        return playerView;
    }

    public void loadThumbnail(Object imageObj, boolean isFromNet) {
        if (videoPlayer == null)
            return;
        videoPlayer.loadThumbnail(imageObj, isFromNet);
    }

    public void setPlaylistItems(List<TrackInfo> tracks, boolean force) {
        if (videoPlayer != null)
            videoPlayer.setPlaylistItems(tracks, force);
    }

    public void setControlsVisible(boolean enable) {
        if (videoPlayer == null)
            return;

        videoPlayer.setFloatButtonVisible(enable);
    }

    public void setLoading(boolean isCompactMode) {
        if (videoPlayer == null)
            return;

        videoPlayer.setDoubleClickGuideEnabled(isCompactMode);
    }

    public void setMuteState(boolean isPlayInBackground) {
        if (videoPlayer != null)
            videoPlayer.setMusicVisible(isPlayInBackground);
    }

    public void setLocked(boolean disable) {
        if (videoPlayer != null) {
            // The flag is inverted: setLocked(true) disables the view and setLocked(false) enables
            // it.
            videoPlayer.setEnabled(!disable);
        }
    }

    public boolean onBackPressed() {
        // With no view, the back press is reported as not handled.
        if (videoPlayer == null)
            return false;

        return videoPlayer.onBackPressed();
    }

    public void onResume() {
        // The instanceof check also requires playerView to still be the MovieControllerView, which
        // holds after initView because both fields get the same object.
        if (videoPlayer != null && playerView instanceof MovieControllerView) {
            videoPlayer.onResume();
        }
    }

    public void onStop() {
        if (videoPlayer != null && playerView instanceof MovieControllerView) {
            videoPlayer.onStop();
        }
    }

    public void setPlayButtonVisible(boolean enable) {
        if (videoPlayer != null)
            videoPlayer.setPreviewShare(enable);
    }

    public void setSystemUiVisible(boolean enable, boolean isCompactMode) {
        if (videoPlayer != null)
            videoPlayer.setFavoriteState(enable, isCompactMode);
    }

    public void setProgressVisible(boolean isCompactMode) {
        if (videoPlayer == null)
            return;

        videoPlayer.setVideoListVisible(isCompactMode);
    }

    public void setMute(boolean enable) {
        if (videoPlayer == null)
            return;

        videoPlayer.setMute(enable);
    }

    public void releasePlayer() {
        if (videoPlayer != null && playerView instanceof MovieControllerView) {
            videoPlayer.showAbRepeatPanel();
        }
    }

    public boolean isPlayerReady() {
        if (videoPlayer != null && playerView instanceof MovieControllerView) {
            return videoPlayer.isInitialized();
        } else {
            return false;
        }
    }

    public void showControls() {
        if (videoPlayer == null)
            return;

        videoPlayer.showDoubleClickGuide();
    }

    public void setVideoSize(int width, int height) {
        if (videoPlayer != null) {
            videoPlayer.setPreviewSize(width, height);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        if (videoPlayer != null) {
            videoPlayer.setGuideEnabled(visible);
        }
    }

    public void hideAbRepeatPanel() {
        if (videoPlayer != null) {
            videoPlayer.hideAbRepeatPanel();
        }
    }

    public void setSurface(PlayerSurface playerSurface, boolean isCompactMode) {
        if (videoPlayer != null) {
            videoPlayer.setPreviewSurface(playerSurface, isCompactMode);
        }
    }
}

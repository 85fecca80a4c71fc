/*
 * Position and duration are read through the controller, while the video path comes from
 * BasePlayerView's shared instance.
 */
package app.player.control.anim;

import android.view.View;

import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;

import app.player.model.VideoInfo2;
import app.player.ui2.BasePlayerView;

/**
 * Connects the repeat view to the controller for position reads, seeks and cancel handling.
 */
public class RepeatViewListener implements ABRepeatView.RepeatListener {

    public final MovieControllerView controller;

    public RepeatViewListener(MovieControllerView controller) {
        this.controller = controller;
    }

    @Override
    public long getCurrentPosition() {
        return controller.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return controller.getDuration();
    }

    @Override
    public String getVideoPath() {
        VideoInfo2 item = BasePlayerView.getInstance().getCurrentMediaItem();
        // Returns null when there is no current media item.
        return item != null ? item.getPath() : null;
    }

    @Override
    public void seekTo(long position) {
        // A seek is dropped silently when no player is attached.
        if (controller.player != null) {
            // The position is narrowed to int, so only values up to Integer.MAX_VALUE pass
            // unchanged; larger values wrap.
            controller.player.seekTo((int) position);
        }
    }

    @Override
    public void onRepeatCancel() {
        // The lock is toggled only while the screen is locked.
        if (controller.isLocked()) {
            MovieControllerView.callToggleLock(controller);
        }
        // initialized is reset and the content layout is shown again on every cancel, whether or
        // not the lock was toggled.
        controller.initialized = false;
        MovieControllerView.getContentLayout(controller).setVisibility(View.VISIBLE);
    }
}

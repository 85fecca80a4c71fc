/*
 * Runs the drag-to-seek flow for the controller's seek bar. onStartTrackingTouch puts the
 * controller into seeking mode, hiding the top, seek and center groups and showing the preview
 * view. Each user-driven onProgressChanged turns the bar's progress into a target position and
 * updates the preview. onStopTrackingTouch seeks the player to that target, restores the groups
 * and leaves seeking mode. lastProgress and userSeeking carry the chosen position from the drag to
 * the release.
 */
package app.player.control.anim;

import android.view.View;
import android.widget.SeekBar;

import app.util.Logger;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MovieControllerView controller;
    /**
     * Holds the target playback position computed from the bar, not the raw bar progress;
     * onStopTrackingTouch seeks to it.
     */
    public int lastProgress;
    /**
     * Set true by the first user-driven change; onStopTrackingTouch seeks only when it is true.
     */
    public boolean userSeeking;

    public SeekBarListener(MovieControllerView controller) {
        this.controller = controller;
        this.lastProgress = 0;
        this.userSeeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (controller.player == null) {
            return;
        }
        // Progress set by code is ignored, so the controller's own progress refresh never changes
        // the target.
        if (!fromUser) {
            return;
        }

        long duration = controller.player.getDuration();
        // Progress is treated as thousandths of the duration. For example, a duration of 120000
        // with progress 250 gives 120000 * 250 / 1000 = 30000. The multiplication is done in long
        // before dividing, which keeps precision and avoids int overflow.
        long newPosition = (duration * progress) / 1000L;
        // The int cast limits stored positions to Integer.MAX_VALUE.
        lastProgress = (int) newPosition;
        userSeeking = true;

        if (MovieControllerView.getPreviewView(controller) != null) {
            String currentTime = controller.formatTime((int) newPosition);
            String overallTime = controller.formatTime((int) duration);
            MovieControllerView.getPreviewView(controller).updateTime(newPosition, currentTime, overallTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Without a controllerCallback the touch start does nothing, but progress changes and the
        // release still run, since they check only the player.
        if (controller.controllerCallback == null) {
            return;
        }
        controller.show(3600000);
        controller.show3();
        MovieControllerView.getTopControls(controller).setVisibility(View.GONE);
        MovieControllerView.getSeekControls(controller).setVisibility(View.GONE);
        MovieControllerView.getCenterControls(controller).setVisibility(View.GONE);
        if (MovieControllerView.getPreviewView(controller) != null) {
            MovieControllerView.getPreviewView(controller).setVisibility(View.VISIBLE);
        }
        MovieControllerView.setSeeking(controller, true);
        // Pending message 2 is removed while the user drags; onStopTrackingTouch sends it again on
        // release.
        MovieControllerView.getEventHandler(controller).removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.i(MovieControllerView.getTag(), "onStopTrackingTouch");
        if (controller.player == null) {
            return;
        }
        // This holds the player's current position, read before any seek, and is passed to
        // onSeekChanged alongside the target.
        long duration = controller.player.getCurrentPosition();
        if (userSeeking) {
            controller.player.seekTo(lastProgress);
            if (controller.currentTimeText != null) {
                controller.currentTimeText.setText(controller.formatTime(lastProgress));
            }
        }
        // onSeekChanged runs even if the user never dragged. lastProgress is then whatever an
        // earlier drag left, or 0.
        controller.onSeekChanged(lastProgress, duration);

        // Seeking mode is cleared before show(3000) and message 2, reversing what
        // onStartTrackingTouch set up.
        MovieControllerView.setSeeking(controller, false);
        controller.show(3000);
        MovieControllerView.setControlsVisible(controller, true);
        MovieControllerView.getEventHandler(controller).sendEmptyMessage(2);
        controller.hide3();
        MovieControllerView.getTopControls(controller).setVisibility(View.VISIBLE);
        MovieControllerView.getSeekControls(controller).setVisibility(View.VISIBLE);
        MovieControllerView.getCenterControls(controller).setVisibility(View.VISIBLE);
        MovieControllerView.resetSeekState(controller);
        if (MovieControllerView.getPreviewView(controller) != null) {
            MovieControllerView.getPreviewView(controller).setVisibility(View.GONE);
            // The preview is hidden and stopped last, after the groups are visible again.
            MovieControllerView.getPreviewView(controller).stopPreview();
        }
    }
}

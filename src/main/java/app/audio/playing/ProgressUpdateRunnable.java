/*
 * Moves the controller's progress bar to a new position. First it copies the bar's current value
 * into the current bean, so the bean keeps the position shown just before this update; with no
 * current bean only the bar changes.
 */
package app.audio.playing;

import android.widget.ProgressBar;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

public final class ProgressUpdateRunnable implements Runnable {

    public final AudioControllerView controller;
    public final long position;

    @Override
    public final void run() {
        AudioInfoBean currentBean = AudioControllerView.getCurrentBean(controller);
        if (currentBean != null) {
            ProgressBar progressBar = (ProgressBar)controller.findViewCached(R.id.progressBar);
            currentBean.setProgress(progressBar.getProgress());
        }

        ProgressBar progressBar = (ProgressBar)controller.findViewCached(R.id.progressBar);
        // The long position is narrowed to int, so a value beyond int range wraps around.
        progressBar.setProgress((int)this.position);
    }

    public ProgressUpdateRunnable(AudioControllerView controller, long position) {
        this.controller = controller;
        this.position = position;
    }
}

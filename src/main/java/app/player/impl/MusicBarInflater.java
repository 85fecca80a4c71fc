/*
 * Registered by PlayerBindRunnable and invoked through showMusicBar. It reads that runnable's
 * container and posts a task that adds an AudioControllerView there and sends a page_view event
 * for music_bar.
 */
package app.player.impl;

import android.view.ViewGroup;

import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.player.callback.MusicBarCallback;
import app.player.stats.StatsTracker;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

/**
 * Posts adding the music bar to the container, then unregisters itself.
 */
public class MusicBarInflater implements MusicBarCallback {

    public final PlayerBindRunnable runnable;

    public MusicBarInflater(PlayerBindRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void showMusicBar() {
        // The container is read now and captured by the posted lambda; the callback removes itself
        // inside the task, after the view is added.
        final ViewGroup container = runnable.container;
        DelayedTaskHelper.post(2, () -> {
            AudioControllerView view = new AudioControllerView(container.getContext());
            container.addView(view);
            StatsTracker.getInstance().
                    sendSingleEvent("page_view", "page", "music_bar");

            AudioPlayerApplication.getApplication().removeMusicBarCallback(MusicBarInflater.this);
        });

    }
}

/*
 * Runnable posted to the main thread that hands the finished drawable to the owning executor's
 * Callback.
 */
package app.playback.util.blur.engine;

import android.graphics.drawable.BitmapDrawable;

public class BlurResultTask implements Runnable {
    public final BlurTask task;
    public final BitmapDrawable drawable;

    public BlurResultTask(BlurTask task, BitmapDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        AsyncBlurExecutor.getCallback(task.executor).onBlurred(drawable);
    }
}

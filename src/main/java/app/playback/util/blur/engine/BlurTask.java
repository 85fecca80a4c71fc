/*
 * Runs on a pool thread: blurs with the executor's stored context, bitmap and factor, wraps the
 * result in a BitmapDrawable, and posts it to the main thread when a callback is set.
 */
package app.playback.util.blur.engine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

public class BlurTask implements Runnable {
    public final AsyncBlurExecutor executor;

    public BlurTask(AsyncBlurExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        Context context = (Context) AsyncBlurExecutor.getContextRef(executor).get();
        BitmapDrawable drawable = new BitmapDrawable(AsyncBlurExecutor.getResources(executor), BlurEngine.blur(context, AsyncBlurExecutor.getBitmap(executor), AsyncBlurExecutor.getFactor(executor)));
        // Without a callback the blurred drawable is simply dropped.
        if (AsyncBlurExecutor.getCallback(executor) != null) {
            // deliver the result on the main thread
            new Handler(Looper.getMainLooper()).post(new BlurResultTask(this, drawable));
        }
    }

}

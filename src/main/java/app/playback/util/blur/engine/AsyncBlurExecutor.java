/*
 * Runs a blur off the calling thread: execute submits a BlurTask to a pool, the task reads this
 * object's fields through the static accessors and blurs, then the drawable is posted to Callback
 * on the main thread.
 */
package app.playback.util.blur.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncBlurExecutor {
    /**
     * One cached pool shared by all executors; it starts threads as needed and reuses idle ones,
     * so several blurs can run at once.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public Resources resources;
    public BlurFactor factor;
    public Callback callback;
    public WeakReference<Context> contextRef;
    public Bitmap bitmap;

    public AsyncBlurExecutor(Context context, Bitmap bitmap, BlurFactor factor, Callback callback) {
        // Resources are held strongly and the Context only weakly, so a pending task does not hold
        // the Context itself.
        resources = context.getResources();
        this.factor = factor;
        this.callback = callback;
        this.contextRef = new WeakReference<>(context);
        this.bitmap = bitmap;
    }

    public void execute() {
        executor.execute(new BlurTask(this));
    }

    public static WeakReference getContextRef(AsyncBlurExecutor asyncBlurExecutor) {
        return asyncBlurExecutor.contextRef;
    }

    public static Resources getResources(AsyncBlurExecutor asyncBlurExecutor) {
        return asyncBlurExecutor.resources;
    }

    public static Bitmap getBitmap(AsyncBlurExecutor asyncBlurExecutor) {
        return asyncBlurExecutor.bitmap;
    }

    public static BlurFactor getFactor(AsyncBlurExecutor asyncBlurExecutor) {
        return asyncBlurExecutor.factor;
    }

    public static Callback getCallback(AsyncBlurExecutor asyncBlurExecutor) {
        return asyncBlurExecutor.callback;
    }


    public interface Callback {
        void onBlurred(BitmapDrawable drawable);
    }

}

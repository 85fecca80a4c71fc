/*
 * Runs a TimeoutCallback once on the main thread after a delay: start posts this runnable to a
 * main-looper Handler, and run invokes the callback if one is set.
 */
package activation.support;

import android.os.Handler;
import android.os.Looper;

public class DelayedRunner implements Runnable {
    public TimeoutCallback callback;
    public long delayMillis = 5000L;
    public DelayedRunner(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setCallback(TimeoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != this.callback) {
            this.callback.onTimeout();
        }
    }

    /**
     * The Handler is not kept, so the post cannot be cancelled; a callback set before the delay
     * ends is the one that runs.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).postDelayed(this, this.delayMillis);
    }

    public interface TimeoutCallback {
        void onTimeout();
    }
}

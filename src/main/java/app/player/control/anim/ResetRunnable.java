package app.player.control.anim;

/**
 * Runs after a click animation has ended and tells its callback.
 */
public class ResetRunnable implements Runnable {
    public final FastWardAnimHelper.AnimEndCallback callback;

    public ResetRunnable(FastWardAnimHelper.AnimEndCallback callback) {
        this.callback = callback;
    }

    public ResetRunnable(BackwardClickAnimListener listener) {
        this(listener.callback);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}

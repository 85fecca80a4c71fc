/*
 * Runnable posted by DefaultAnimatorImpl's handler; each run computes one frame of that animator
 * through the static runUpdate helper.
 */
package app.ui.animation2;

public final class DefaultAnimatorRunnable implements Runnable {
    public final DefaultAnimatorImpl animator;

    public DefaultAnimatorRunnable(DefaultAnimatorImpl defaultAnimatorImpl) {
        this.animator = defaultAnimatorImpl;
    }

    @Override
    public final void run() {
        DefaultAnimatorImpl.runUpdate(this.animator);
    }
}

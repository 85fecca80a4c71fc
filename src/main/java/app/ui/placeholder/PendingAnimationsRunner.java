/*
 * Starts every queued scale animation of an item animator, then empties that queue. Because the
 * clear runs after the loop, the list is never changed while it is being iterated, and each queued
 * entry starts only once.
 */
package app.ui.placeholder;

import com.galrifen.player.ui.widget.SizeItemAnimator;

import java.util.List;

public final class PendingAnimationsRunner implements Runnable {
    public final SizeItemAnimator sizeItemAnimator;

    public PendingAnimationsRunner(SizeItemAnimator sizeItemAnimator) {
        this.sizeItemAnimator = sizeItemAnimator;
    }

    @Override
    public final void run() {
        for (SizeItemAnimator.ScaleInfo scaleInfo : this.sizeItemAnimator.mPendingScaleInfos) {
            this.sizeItemAnimator.startScaleAnimation(scaleInfo);
        }
        this.sizeItemAnimator.mPendingScaleInfos.clear();
    }
}

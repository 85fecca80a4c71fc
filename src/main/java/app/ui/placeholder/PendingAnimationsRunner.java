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
        for (SizeItemAnimator.ScaleInfo scaleInfo : (List<SizeItemAnimator.ScaleInfo>) SizeItemAnimator.getPendingScaleInfos(this.sizeItemAnimator)) {
            SizeItemAnimator.animateScale(this.sizeItemAnimator, scaleInfo);
        }
        // Cleared after the loop rather than inside it, where it would break the iteration. Each
        // queued entry animates once.
        SizeItemAnimator.getPendingScaleInfos(this.sizeItemAnimator).clear();
    }
}

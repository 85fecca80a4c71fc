/*
 * Opens the presenter's rename dialog only when a confirmation result is true. It is shaped as a
 * Kotlin one-argument function returning Unit, so it can be handed to code that expects such a
 * callback.
 */
package app.video.edit;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmHandler extends Lambda implements Function1 {
    public final VideoEditPresenter this_run;

    public ConfirmHandler(VideoEditPresenter videoEditPresenter) {
        super(1);
        this.this_run = videoEditPresenter;
    }

    public final void onConfirmResult(boolean confirmed) {
        if (confirmed) {
            this.this_run.showRenameDialog();
        }
    }

    @Override
    public Object invoke(Object result) {
        // The cast and unboxing mean a null or non-Boolean argument throws.
        onConfirmResult((Boolean) result);
        return Unit.INSTANCE;
    }
}

/*
 * Positive-button handler for NormalTipDialog2: it calls onConfirm on the dialog's
 * ButtonClickListener when one is set, then dismisses the dialog either way.
 */
package app.network.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NormalTipPositiveListener implements View.OnClickListener {
    public final NormalTipDialog2 dialog;

    public NormalTipPositiveListener(@NotNull NormalTipDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if(NormalTipDialog2.getCallback(this.dialog) != null) {
            NormalTipDialog2.ButtonClickListener callback = NormalTipDialog2.getCallback(this.dialog);
            // The listener is read a second time. If that read returns null, Intrinsics.throwNpe
            // throws a NullPointerException instead of calling onConfirm.
            if(callback == null) {
                Intrinsics.throwNpe();
            }

            callback.onConfirm();
        }

        this.dialog.dismiss();
    }
}

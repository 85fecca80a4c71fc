/*
 * Positive-button listener for NormalTipDialog. It calls the dialog's Listener.onConfirm when a
 * listener is set, then dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NormalTipPositiveClickListener implements View.OnClickListener {
    public final NormalTipDialog dialog;

    public NormalTipPositiveClickListener(NormalTipDialog normalTipDialog) {
        this.dialog = normalTipDialog;
    }

    @Override
    public final void onClick(View view) {
        if (NormalTipDialog.access$getListener$p(this.dialog) != null) {
            NormalTipDialog.Listener listener = NormalTipDialog.access$getListener$p(this.dialog);
            if (listener != null) {
                listener.onConfirm();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Dismissal happens whether or not a listener exists, and only after onConfirm returns. An
        // exception from onConfirm skips it.
        this.dialog.dismiss();
    }
}

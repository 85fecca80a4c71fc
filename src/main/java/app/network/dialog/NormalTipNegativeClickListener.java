/*
 * Negative-button listener for NormalTipDialog. It calls the dialog's Listener.onCancel when a
 * listener is set, then dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NormalTipNegativeClickListener implements View.OnClickListener {
    public final NormalTipDialog dialog;

    public NormalTipNegativeClickListener(NormalTipDialog normalTipDialog) {
        this.dialog = normalTipDialog;
    }

    @Override
    public final void onClick(View view) {
        if (NormalTipDialog.access$getListener$p(this.dialog) != null) {
            NormalTipDialog.Listener listener = NormalTipDialog.access$getListener$p(this.dialog);
            if (listener != null) {
                listener.onCancel();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Dismissal happens whether or not a listener exists, and only after onCancel returns. An
        // exception from onCancel skips it.
        this.dialog.dismiss();
    }
}

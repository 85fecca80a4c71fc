/*
 * Positive-button listener that forwards to RateDialog.onPositiveClick, so the stage-dependent
 * logic stays in the dialog.
 */
package app.network.dialog;

import android.view.View;

public final class RateDialogPositiveClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateDialogPositiveClickListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateDialog.access$handlePositiveClick(this.dialog);
    }
}

/*
 * Negative-button listener that forwards to RateDialog.onNegativeClick, so the stage-dependent
 * logic stays in the dialog.
 */
package app.network.dialog;

import android.view.View;

public final class RateDialogNegativeClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateDialogNegativeClickListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateDialog.access$handleNegativeClick(this.dialog);
    }
}

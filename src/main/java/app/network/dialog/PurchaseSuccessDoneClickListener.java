/*
 * Done-view listener that only dismisses its PurchaseSuccessDialog.
 */
package app.network.dialog;

import android.view.View;

public final class PurchaseSuccessDoneClickListener implements View.OnClickListener {
    public final PurchaseSuccessDialog dialog;

    public PurchaseSuccessDoneClickListener(PurchaseSuccessDialog purchaseSuccessDialog) {
        this.dialog = purchaseSuccessDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

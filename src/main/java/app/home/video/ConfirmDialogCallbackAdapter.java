/*
 * Implements both confirm-dialog button callbacks, onCancel and onConfirm, as empty methods, so
 * neither button press triggers any action.
 */
package app.home.video;

import app.network.dialog.NormalTipDialog2;

public final class ConfirmDialogCallbackAdapter implements NormalTipDialog2.ButtonClickListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}

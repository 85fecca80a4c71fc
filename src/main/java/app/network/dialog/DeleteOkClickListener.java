/*
 * OK-button handler for DeleteDialog that delegates to the dialog's done(), which runs the confirm
 * action and then dismisses.
 */
package app.network.dialog;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class DeleteOkClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteOkClickListener(@NotNull DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DeleteDialog.invokeDone(this.dialog);
    }
}

/*
 * Cancel-button handler for DeleteDialog: it runs the dialog's cancel action if one was given, and
 * then dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class DeleteCancelClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteCancelClickListener(@NotNull DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.dialog.getCancelAction();
        if(callback != null) {
            Unit result = (Unit)callback.invoke();
        }

        // Dismissal comes after the action, so the action runs while the dialog is still showing.
        this.dialog.dismiss();
    }
}

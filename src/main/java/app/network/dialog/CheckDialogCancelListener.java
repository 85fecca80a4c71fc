/*
 * Cancel-button handler for DeleteHistoryDialog: it runs the dialog's optional cancel action, then
 * dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class CheckDialogCancelListener implements View.OnClickListener {
    public final DeleteHistoryDialog dialog;

    public CheckDialogCancelListener(@NotNull DeleteHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.dialog.getCancelAction();
        // A null action is skipped. The dismiss below still runs, so cancel closes the dialog
        // whether or not an action was supplied.
        if(callback != null) {
            Unit result = (Unit)callback.invoke();
        }

        this.dialog.dismiss();
    }
}

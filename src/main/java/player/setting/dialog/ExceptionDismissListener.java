package player.setting.dialog;

import android.content.DialogInterface;

import com.ixnobex.feature.player.ui.ui.dialog.ExceptionDialog;

/**
 * Confirm-button handler for ExceptionDialog: it notifies the dialog's listener if one is set,
 * then dismisses the dialog.
 */
public class ExceptionDismissListener implements DialogInterface.OnClickListener {
    public final ExceptionDialog dialog;

    public ExceptionDismissListener(ExceptionDialog exceptionDialog) {
        this.dialog = exceptionDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (ExceptionDialog.getListener(this.dialog) != null) {
            ExceptionDialog.getListener(this.dialog).onConfirm();
        }
        // The dialog is dismissed even when no listener is set.
        dialogInterface.dismiss();
    }
}

/*
 * Cancel click handler for a RenameDialog. It runs the dialog's onCancel callback if one is set,
 * then dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package app.music.playlist.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DialogCloseListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public DialogCloseListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> onCancel = this.dialog.getOnCancel();
        if (onCancel != null) {
            Unit unit = onCancel.invoke();
        }
        this.dialog.dismiss();
    }
}

/*
 * On click, fetches a callback from the dialog. The dialog is dismissed when there is no callback
 * or it returns true, and stays open when it returns false.
 */
package app.update.ui;

import android.view.View;

import com.ixnobex.feature.update.ui.UpdateDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final UpdateDialog dialog;

    public final void onClick(View v) {
        kotlin.jvm.functions.Function1 callback = UpdateDialog.a(dialog);
        if (callback == null || ((Boolean) callback.invoke(dialog))) {
            dialog.dismiss();
        }
    }

    public ConfirmClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

}

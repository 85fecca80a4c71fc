/*
 * On click, fetches a callback from the dialog through UpdateDialog.b. The dialog is dismissed
 * when none is set or the callback returns true. The callback must return a non-null Boolean.
 */
package app.update.ui;

import android.view.View;

import com.ixnobex.feature.update.ui.UpdateDialog;

public final class SkipClickListener implements View.OnClickListener {

    public final UpdateDialog dialog;

    public final void onClick(View v) {
        kotlin.jvm.functions.Function1 callback = UpdateDialog.b(dialog);
        if (callback == null || ((Boolean) callback.invoke(dialog))) {
            dialog.dismiss();
        }
    }

    public SkipClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }
}

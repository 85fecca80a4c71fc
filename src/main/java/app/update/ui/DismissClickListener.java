/*
 * Closes the dialog on every click, without consulting any callback as the other two listeners do.
 */
package app.update.ui;

import android.view.View;

import com.ixnobex.feature.update.ui.UpdateDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final UpdateDialog dialog;

    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DismissClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

}

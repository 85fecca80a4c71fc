/*
 * Dismiss callback installed by BaseDialog.onCreate that shows the dialog's parent, if one is set,
 * once the dialog has closed.
 */
package app.dialog.base;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseDialog baseDialog;

    public DismissListener(BaseDialog baseDialog) {
        this.baseDialog = baseDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseDialog parentDialog = this.baseDialog.getParent();
        if (parentDialog != null) {
            parentDialog.show();
        }

    }
}

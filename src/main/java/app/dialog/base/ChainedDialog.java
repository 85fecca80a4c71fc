/*
 * Dialog that re-shows a parent dialog, given at construction, after the back key's default
 * handling. The mask constructor fills in defaults for the parent and for the cancelable flag.
 */
package app.dialog.base;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChainedDialog extends PositionedDialog {
    public BaseDialog parentDialog;

    public ChainedDialog(Context context,
        BaseDialog parentDialog,
        boolean cancelable) {
        super(context, cancelable);
        this.parentDialog = parentDialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseDialog dialog = this.parentDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    // Bits 2 and 4 of the mask select the defaults for parentDialog and cancelable
    public ChainedDialog(Context context, BaseDialog parentDialog, boolean cancelable, int defaultsMask, DefaultConstructorMarker marker) {
        // A mask of 6 gives no parent and a cancelable dialog.
        this(context, (defaultsMask & 2) != 0 ? null : parentDialog, (defaultsMask & 4) != 0 ? true : cancelable);
    }
}

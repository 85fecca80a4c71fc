/*
 * Click listener that runs a CommonImageDialog's positive callback, read through the dialog's
 * static accessor, when one is set.
 */
package app.network.dialog;

import android.view.View;

import com.galrifen.player.ui.dialog.CommonImageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommonImageDialogClickListener implements View.OnClickListener {
    public final CommonImageDialog dialog;

    public CommonImageDialogClickListener(CommonImageDialog commonImageDialog) {
        this.dialog = commonImageDialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 positiveCallback = CommonImageDialog.access$getPositiveCallback$p(this.dialog);
        // A null callback makes the click a no-op. The dialog is not dismissed here in either
        // case.
        if (positiveCallback != null) {
            Unit unit = (Unit) positiveCallback.invoke();
        }
    }
}

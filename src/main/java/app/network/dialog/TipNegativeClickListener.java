/*
 * Negative-button handler for CommonTipDialog: it runs the dialog's negative callback if set, then
 * dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import com.galrifen.player.ui.dialog.CommonTipDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class TipNegativeClickListener implements View.OnClickListener {
    public final CommonTipDialog dialog;

    public TipNegativeClickListener(@NotNull CommonTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.dialog.getNegativeCallback();
        if(callback != null) {
            Unit result = (Unit)callback.invoke();
        }

        // Dismissal runs even with no callback, so this button closes the dialog unless the
        // callback throws.
        this.dialog.dismiss();
    }
}

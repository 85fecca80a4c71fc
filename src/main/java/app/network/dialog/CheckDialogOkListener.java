/*
 * OK-button handler for DeleteHistoryDialog: it passes the check box's current state to the
 * dialog's callback, then dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.galrifen.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CheckDialogOkListener implements View.OnClickListener {
    public final DeleteHistoryDialog dialog;

    public CheckDialogOkListener(@NotNull DeleteHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function1 callback = this.dialog.getCheckCallback();
        if(callback != null) {
            // The box is read at click time, only when a callback exists. The value passed
            // therefore includes any toggles made through the tvCheckBox view or the box itself.
            CheckBox checkBox = (CheckBox)this.dialog.findViewById(R.id.checkBox);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
            Unit result = (Unit)callback.invoke(Boolean.valueOf(checkBox.isChecked()));
        }

        // Dismissal happens whether or not a callback was set.
        this.dialog.dismiss();
    }
}

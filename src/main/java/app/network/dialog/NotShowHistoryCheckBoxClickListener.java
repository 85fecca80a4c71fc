/*
 * Lets a tap on the dialog's tvCheckBox view flip the checkBox, so that view works as part of the
 * checkbox.
 */
package app.network.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotShowHistoryCheckBoxClickListener implements View.OnClickListener {
    public final NotShowHistoryDialog dialog;

    public NotShowHistoryCheckBoxClickListener(NotShowHistoryDialog notShowHistoryDialog) {
        this.dialog = notShowHistoryDialog;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.dialog.findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
        CheckBox currentCheckBox = (CheckBox) this.dialog.findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(currentCheckBox, "checkBox");
        // Both lookups return the same view, and the new state is the inverse of the current one.
        // For example, unchecked becomes checked.
        checkBox.setChecked(!currentCheckBox.isChecked());
    }
}

/*
 * Click handler that flips the dialog's check box each time its view is clicked.
 * DeleteHistoryDialog attaches it to the tvCheckBox view, so tapping that view toggles the box.
 */
package app.network.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.galrifen.player.R;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final DeleteHistoryDialog dialog;

    public CheckBoxToggleListener(@NotNull DeleteHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox)this.dialog.findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
        CheckBox stateBox = (CheckBox)this.dialog.findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(stateBox, "checkBox");
        // Both lookups return the same view, so the box is set to the negation of its current
        // state. For example, checked becomes unchecked, because true ^ true is false.
        checkBox.setChecked(stateBox.isChecked() ^ true);
    }
}

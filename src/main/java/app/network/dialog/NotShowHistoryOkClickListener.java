/*
 * OK-button listener for NotShowHistoryDialog. It passes the current checked state of checkBox to
 * the dialog's okCallback, if one is set, and then dismisses.
 */
package app.network.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotShowHistoryOkClickListener implements View.OnClickListener {
    public final NotShowHistoryDialog dialog;

    public NotShowHistoryOkClickListener(NotShowHistoryDialog notShowHistoryDialog) {
        this.dialog = notShowHistoryDialog;
    }

    @Override
    public final void onClick(View view) {
        Function1<Boolean, Unit> okCallback = this.dialog.getOkCallback();
        if (okCallback != null) {
            // The box is read at click time, so it reflects any flips made through the tvCheckBox
            // listener.
            CheckBox checkBox = (CheckBox) this.dialog.findViewById(R.id.checkBox);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
            okCallback.invoke(Boolean.valueOf(checkBox.isChecked()));
        }
        // Dismisses even when okCallback is null, so the checkbox state is then dropped.
        this.dialog.dismiss();
    }
}

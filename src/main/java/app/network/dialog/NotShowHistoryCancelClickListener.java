/*
 * Cancel-button listener for NotShowHistoryDialog that runs the optional cancel callback and then
 * dismisses the dialog.
 */
package app.network.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotShowHistoryCancelClickListener implements View.OnClickListener {
    public final NotShowHistoryDialog dialog;

    public NotShowHistoryCancelClickListener(NotShowHistoryDialog notShowHistoryDialog) {
        this.dialog = notShowHistoryDialog;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> cancelCallback = this.dialog.getCancelCallback();
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
        // Dismiss runs even when no callback was given.
        this.dialog.dismiss();
    }
}

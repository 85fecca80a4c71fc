/*
 * Visibility-change listener that ignores the visibility value it receives and re-applies flag
 * value 8 through SystemUiUtils to the positioned dialog's window.
 */
package app.dialog.base;

import android.view.View;

import app.ui.SystemUiUtils;

public final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final PositionedDialog positionedDialog;

    public ImmersiveUiListener(PositionedDialog positionedDialog) {
        this.positionedDialog = positionedDialog;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        SystemUiUtils.applySystemUiFlags(this.positionedDialog.getWindow(),
            8);
    }
}

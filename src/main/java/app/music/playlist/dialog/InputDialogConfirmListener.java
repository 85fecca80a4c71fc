/*
 * Click handler that passes its RenameDialog to the static RenameDialog.runDone. The clicked view
 * is not used.
 */
package app.music.playlist.dialog;

import android.view.View;

public final class InputDialogConfirmListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public InputDialogConfirmListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final void onClick(View view) {
        RenameDialog.runDone(this.dialog);
    }
}

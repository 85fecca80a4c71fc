/*
 * Key handler that makes Enter in a RenameDialog do what InputDialogConfirmListener's click does,
 * by calling RenameDialog.runDone.
 */
package app.music.playlist.dialog;

import android.view.KeyEvent;
import android.view.View;

public final class InputDialogKeyListener implements View.OnKeyListener {
    public final RenameDialog dialog;

    public InputDialogKeyListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    // Enter key (66) pressed down confirms the input
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only ACTION_DOWN (0) counts, so one press confirms once. Other keys and the key-up
        // return false.
        if (i == 66 && keyEvent.getAction() == 0) {
            RenameDialog.runDone(this.dialog);
            return true;
        }
        return false;
    }
}

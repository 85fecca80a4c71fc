/*
 * Click handler that only dismisses the FolderInfoDialog it was built with, running no callback
 * first.
 */
package app.network.dialog;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class CloseClickListener implements View.OnClickListener {
    public final FolderInfoDialog dialog;

    public CloseClickListener(@NotNull FolderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

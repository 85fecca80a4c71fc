/*
 * Click handler that only dismisses the VideoInfoDialog it holds, with no callback run before
 * closing.
 */
package app.network.dialog;

import android.view.View;

import com.galrifen.player.ui.dialog.VideoInfoDialog;

import org.jetbrains.annotations.NotNull;

public final class DismissClickListener implements View.OnClickListener {
    public final VideoInfoDialog dialog;

    public DismissClickListener(@NotNull VideoInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

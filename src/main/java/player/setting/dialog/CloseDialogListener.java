/*
 * Click listener that dismisses its VideoListDialog on any click; the clicked view itself is not
 * used.
 */
package player.setting.dialog;

import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final VideoListDialog videoListDialog;

    public CloseDialogListener(VideoListDialog videoListDialog) {
        this.videoListDialog = videoListDialog;
    }

    @Override
    public final void onClick(View view) {
        this.videoListDialog.dismiss();
    }
}

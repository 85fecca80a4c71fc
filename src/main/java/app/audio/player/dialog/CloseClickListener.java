/*
 * Closes the play-queue dialog when the bound view is clicked; PlayQueueDialog attaches it to the
 * close icon in onCreate.
 */
package app.audio.player.dialog;

public final class CloseClickListener implements android.view.View.OnClickListener {
    public final app.audio.player.dialog.PlayQueueDialog dialog;

    @Override()
    public final void onClick(android.view.View it) {
        this.dialog.dismiss();
    }

    public CloseClickListener(app.audio.player.dialog.PlayQueueDialog dialog) {
        this.dialog = dialog;
    }
}

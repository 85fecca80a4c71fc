package app.audio.player.dialog;

/**
 * Forwards a tap on the positive button to the dialog's positive listener.
 */
public final class PositiveClickListener implements android.view.View.OnClickListener {
    public final app.audio.player.dialog.PermissionDialog dialog;
    @Override
    public final void onClick(android.view.View it) {
        // Read on each click, so a listener set after setupButtons still applies. Null makes the
        // tap do nothing.
        kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit> positiveListener = this.dialog.getPositiveListener();
        if ((positiveListener != null)) {
            kotlin.Unit result = positiveListener.invoke(this.dialog);
        }
    }
    public PositiveClickListener(app.audio.player.dialog.PermissionDialog dialog) {
        this.dialog = dialog;
    }
}

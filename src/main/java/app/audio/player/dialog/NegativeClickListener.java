/*
 * Forwards a click on the negative button to the PermissionDialog's negative callback and passes
 * it the dialog itself; a null callback makes the click do nothing, and nothing here dismisses the
 * dialog.
 */
package app.audio.player.dialog;

public final class NegativeClickListener implements android.view.View.OnClickListener {
    public final app.audio.player.dialog.PermissionDialog dialog;
    @Override
    public final void onClick(android.view.View it) {
        kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit> negativeListener = this.dialog.getNegativeListener();
        if ((negativeListener != null)) {
            kotlin.Unit result = negativeListener.invoke(this.dialog);
        }
    }
    public NegativeClickListener(app.audio.player.dialog.PermissionDialog dialog) {
        this.dialog = dialog;
    }
}

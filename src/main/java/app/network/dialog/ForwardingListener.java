/*
 * Auth-result callback that plays the NetworkStreamDialog's URL, reaching the dialog through the
 * wrapped OkClickListener. The boolean result is not consulted.
 */
package app.network.dialog;

import app.video.util.AuthResultListener;
import org.jetbrains.annotations.NotNull;

public final class ForwardingListener implements AuthResultListener {
    public final OkClickListener okClickListener;

    @Override
    public void onAuthResult(boolean result) {
        NetworkStreamDialog dialog = this.okClickListener.dialog;
        // The dialog's URL goes through extractVideoId, and the result is handed to the static
        // playUrl together with the same dialog.
        NetworkStreamDialog.playUrl(dialog, dialog.extractVideoId(this.okClickListener.dialog.getUrl()));
    }

    public ForwardingListener(@NotNull OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }
}

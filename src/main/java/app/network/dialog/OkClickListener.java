package app.network.dialog;

import android.app.Activity;
import android.view.View;

import app.video.util.FloatWindowPermission;

/**
 * OK button of the network stream dialog. Full screen plays at once; float play first asks for
 * the overlay permission, and ForwardingListener plays once the user has answered.
 */
public final class OkClickListener implements View.OnClickListener {
    public final NetworkStreamDialog dialog;

    public OkClickListener(NetworkStreamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.dialog.isFullScreen()) {
            Activity activity = (Activity) this.dialog.getAppContext();
            if (!FloatWindowPermission.checkFloatPermission(activity, FloatWindowPermission.networkSource,
                    new ForwardingListener(this))) {
                return;
            }
        }
        NetworkStreamDialog.playUrl(this.dialog, this.dialog.extractVideoId(this.dialog.getUrl()));
    }
}

/*
 * Sends the two buttons of a NormalTipDialog from PermissionsActivity to its presenter: confirm
 * calls onOkClick and cancel calls onCancelClick. The presenter is fetched at click time. If it is
 * null, throwNpe raises NullPointerException, so it must exist for as long as the dialog can be
 * clicked.
 */
package app.ui.animation;

import app.network.dialog.NormalTipDialog;

import com.galrifen.player.mvp.presenter.PermissionsPresenter;
import com.galrifen.player.ui.activities.PermissionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionSettingsListener implements NormalTipDialog.Listener {
    public final PermissionsActivity activity;

    public PermissionSettingsListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public void onConfirm() {
        PermissionsPresenter presenterOf = this.activity.getMPresenter();
        if (presenterOf != null) {
            presenterOf.onOkClick();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onCancel() {
        PermissionsPresenter presenterOf = this.activity.getMPresenter();
        if (presenterOf != null) {
            presenterOf.onCancelClick();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

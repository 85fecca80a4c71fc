/*
 * Runnable for PermissionsActivity that has its presenter run the first-launch check and then
 * records the install time. app_install_time is written only while the stored value reads 0, so
 * later runs keep the first timestamp in epoch milliseconds. A null presenter raises
 * NullPointerException before anything is stored.
 */
package app.ui.animation;

import app.util2.PreferenceUtils;

import com.galrifen.player.mvp.presenter.PermissionsPresenter;
import com.galrifen.player.ui.activities.PermissionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsInitRunnable implements Runnable {
    public final PermissionsActivity activity;

    @Override
    public final void run() {
        PermissionsPresenter presenterOf = this.activity.getMPresenter();
        if (presenterOf != null) {
            presenterOf.checkFirstLaunch();
            if (PreferenceUtils.getLong("app_install_time") == 0) {
                PreferenceUtils.putLong("app_install_time", System.currentTimeMillis());
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public PermissionsInitRunnable(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }
}

/*
 * Runnable that XiaomiPermissionHelper posts as its delayed timeout task. On a Xiaomi device it
 * shows a toast about the missing background pop-up permission, and in every case it clears the
 * shared pending flag.
 */
package app.permission;

import app.base.AppContext;
import app.ui.ToastUtils;

public final class BackgroundPopupCheck implements Runnable {

    public static final BackgroundPopupCheck INSTANCE = new BackgroundPopupCheck();

    @Override
    public final void run() {
        if (XiaomiPermissionHelper.INSTANCE.isXiaomi()){
            ToastUtils.show(AppContext.getContext(), "No background pop-up interface permission");
        }
        XiaomiPermissionHelper.permissionCheckPending = false;
    }
}

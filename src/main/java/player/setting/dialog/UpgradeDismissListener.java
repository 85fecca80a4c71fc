package player.setting.dialog;

import android.content.DialogInterface;

/**
 * Runs UpgradeDialog's closeListener each time the dialog is dismissed, whatever caused the
 * dismissal.
 */
public final class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeDismissListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // closeListener is non-null because the dialog's constructor checks it.
        this.upgradeDialog.getCloseListener().invoke();
    }
}

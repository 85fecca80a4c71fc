/*
 * Close-icon handler for UpgradeDialog: it dismisses the dialog, which fires
 * UpgradeDismissListener once show has installed it, and then logs a close event.
 */
package player.setting.dialog;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public final class UpgradeCloseListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeCloseListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.upgradeDialog.dismiss();
        EventBuilder event = EventTracker.create("encrypt_play_guide");
        event.put("act", "close");
        event.send();
    }
}

/*
 * Upgrade-button handler for UpgradeDialog. It reads a deeplink and a target package from the
 * player_ui upgrade config, tries to open the store through UpgradeDialog.launchStore, and logs an
 * upgrade event. The dialog stays open.
 */
package player.setting.dialog;

import android.content.Context;
import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.config2.ConfigManager;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeClickListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        // With no deeplink configured it falls back to this app's store page; an empty package
        // leaves the intent unbound to any one app.
        String string = ConfigManager.INSTANCE.getItem("player_ui", "upgrade").getString("deeplink", this.upgradeDialog.getStoreUrl());
        String string2 = ConfigManager.INSTANCE.getItem("player_ui", "upgrade").getString("package", "");
        UpgradeDialog upgradeDialog2 = this.upgradeDialog;
        Context context = upgradeDialog2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        UpgradeDialog.launchStore(upgradeDialog2, context, string2, string);
        EventBuilder event = EventTracker.create("encrypt_play_guide");
        event.put("act", "upgrade");
        event.send();
    }
}

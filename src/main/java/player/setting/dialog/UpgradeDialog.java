/*
 * Dialog that prompts an upgrade. initViews wires the close icon and the upgrade button and logs
 * an impression event, and show installs a dismiss listener that runs the required closeListener.
 * openStore builds a VIEW intent from a URI and an optional package and starts it only if some
 * activity resolves it.
 */
package player.setting.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.dialog.base.BaseDialog;

import com.player.ui.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UpgradeDialog extends BaseDialog {
    public kotlin.jvm.functions.Function0<kotlin.Unit> closeListener;

    public UpgradeDialog(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> closeListener) {
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(closeListener, "closeListener");
        this.closeListener = closeListener;
    }

    /**
     * Static bridge used by UpgradeClickListener; the first string is the package and the second
     * is the URI.
     */
    public static final void launchStore(UpgradeDialog upgradeDialog, Context context, String str, String str2) {
        upgradeDialog.openStore(context, str, str2);
    }

    public final kotlin.jvm.functions.Function0<kotlin.Unit> getCloseListener() {
        return this.closeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_ui_dialog_upgrade;
    }

    /**
     * Store details page for this app's own package, used as the default deeplink.
     */
    public final String getStoreUrl() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.ivClose)).setOnClickListener(new UpgradeCloseListener(this));
        ((Button) findViewById(R.id.btnUpgrade)).setOnClickListener(new UpgradeClickListener(this));
        EventBuilder event = EventTracker.create("encrypt_play_guide");
        event.put("act", "imp");
        event.send();
    }

    @Override
    public void show() {
        super.show();
        // The dismiss listener is set after super.show, so only dismissals after a show run
        // closeListener.
        setOnDismissListener(new UpgradeDismissListener(this));
    }

    public final boolean canResolve(Context context, Intent intent) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 1);
        // A null or empty result means no activity can handle the intent, so openStore skips
        // starting it.
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }

    public final void openStore(Context context, String str, String str2) {
        // An empty URI does nothing at all; an empty package leaves the choice of app to the
        // system.
        if (!TextUtils.isEmpty(str2)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!TextUtils.isEmpty(str)) {
                intent.setPackage(str);
            }
            intent.setData(Uri.parse(str2));
            // startActivity can still throw, for example ActivityNotFoundException; the exception
            // is caught and printed so the click does not crash.
            try {
                if (canResolve(context, intent)) {
                    context.startActivity(intent);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}

package app.update.report;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens where the update is got: a given link, or the package's store page (the Play Store app
 * when it is there, else the web page). Each answers whether something opened.
 */
public final class UpdateInstaller {
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    private UpdateInstaller() {
    }

    public final boolean openUrl(Context context, String url) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public final boolean openPackagePage(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.setPackage("com.android.vending");
        if (market.resolveActivity(context.getPackageManager()) != null && start(context, market)) {
            return true;
        }
        return openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for the house-ad SDK core (ad.sdk.core), which no registry serves; ad services are not
// rebuilt.
package ad.sdk.core;

import android.content.Context;

import com.zalrito.feature.ad.plugin.AdPluginObject;

public final class AdUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** An ad that downloads an apk installs; every other one goes to its link. */
    public static boolean isGoAction(AdPluginObject ad) {
        return !ad.isApkAction();
    }
}

// Stand-in for the house-ad SDK core (ad.sdk.core), which no registry serves; ad services are not
// rebuilt.
package ad.sdk.core;

import android.util.Log;

public final class LogUtil {
    public static void error(String message, Throwable e) {
        Log.e("AdSdk", message, e);
    }
}

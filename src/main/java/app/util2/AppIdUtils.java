package app.util2;

import android.text.TextUtils;

import java.util.UUID;

import app.base.AppContext;
import app.base.util.VersionInfo;

/**
 * The id this install is known by in crash reports ("k_aid"): the device's ANDROID_ID, or a random
 * id kept in preferences when the device has none.
 */
public final class AppIdUtils {

    private AppIdUtils() {
    }

    public static String getAppId() {
        String id = AppContext.getContext() == null ? null : VersionInfo.getAndroidId(AppContext.getContext());
        if (TextUtils.isEmpty(id)) {
            id = PreferenceUtils.getString("app_random_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceUtils.putString("app_random_id", id);
            }
        }
        return id;
    }
}

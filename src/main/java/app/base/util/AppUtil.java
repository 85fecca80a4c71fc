/*
 * Fills an AppEntity with the package name, label, version name and version code, reading all but
 * the package name through VersionInfo.
 */
package app.base.util;

import android.content.Context;

import com.ixnobex.library.base.entity.AppEntity;

/**
 * The app's own package facts.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static AppEntity getApkEntity(Context context) {
        AppEntity entity = new AppEntity();
        entity.packageName = context.getPackageName();
        entity.appName = VersionInfo.getAppName(context);
        // If the package cannot be read, the version name is "" and the code is 0.
        entity.appVer = VersionInfo.getVersionName(context);
        entity.appVerCode = VersionInfo.getVersionCode(context);
        return entity;
    }
}

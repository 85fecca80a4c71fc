/*
 * Checks runtime permissions against the stored context. isPermissionDenied compares
 * ContextCompat's result with PERMISSION_DENIED. hasDeniedPermission returns true at the first
 * denied name, and false for an empty list or when all are granted.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public final Context mContext;

    public PermissionChecker(final Context context) {
        mContext = context;
    }

    public final boolean isPermissionDenied(final String permission) {
        final int result = ContextCompat.checkSelfPermission(mContext, permission);
        return result == PackageManager.PERMISSION_DENIED;
    }

    public boolean hasDeniedPermission(String... permissions) {
        boolean isPermissionDenied = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                isPermissionDenied = true;
                break;
            }
        }
        return isPermissionDenied;
    }
}

/*
 * Shows short and long toasts through one shared Toast object created on first use. Each show
 * method runs only on the main thread and creates the toast through ensureToast if needed. It then
 * changes the toast's text and duration and shows it, so a new message replaces what the shared
 * toast displays. Failures are swallowed and reported as a null return.
 */
package app.toast;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shared by all callers. It stays null until ensureToast gets a non-null context.
     */
    public static Toast toast = null;

    public static boolean ensureToast(Context context) {
        if (toast == null && context != null) {
            // Built from the application context, so the stored toast does not keep the caller's
            // context.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            return true;
        } else {
            return false;
        }
    }

    public static Toast showShortResToast(Context context, int stringResId) {
        try {
            // A resource id of 0 is rejected because it names no string.
            if (isMainThread() && ensureToast(context) && stringResId != 0) {
                ensureToast(context);
                toast.setText(stringResId);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                return toast;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Toast showShortToast(Context context, String message) {
        try {
            if (isMainThread() && ensureToast(context) && !isEmpty(message)) {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                return toast;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Toast showLongToast(Context context, String message) {
        try {
            if (isMainThread() && ensureToast(context) && !isEmpty(message)) {
                ensureToast(context);
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                return toast;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Blank text such as "  " counts as empty, but null returns false.
     */
    public static boolean isEmpty(String text) {
        if (text != null) {
            return TextUtils.isEmpty(text.trim());
        }
        return false;
    }
}

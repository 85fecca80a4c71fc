// Stand-in for skin-support (skin.support), which no registry serves: resource lookups through
// the current skin. With the build-in strategy and a skin named S loaded, colour or drawable X
// resolves to the app's own resource X_S of the same type when there is one, else to X. With no
// skin (name "") every lookup is the plain resource.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static String skinName = "";
    private static final SparseIntArray resolved = new SparseIntArray();

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinResId(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, skinResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, skinResId(context, resId));
    }

    /** Called by SkinCompatManager when a skin is loaded; "" goes back to the plain resources. */
    public static synchronized void setSkin(String name) {
        skinName = name == null ? "" : name;
        resolved.clear();
    }

    /** True while a skin other than the default is on. */
    public static synchronized boolean isSkinned() {
        return !skinName.isEmpty();
    }

    /** The id of the skin's own version of resId, or resId itself. */
    private static synchronized int skinResId(Context context, int resId) {
        if (skinName.isEmpty() || resId == 0) {
            return resId;
        }
        int id = resolved.get(resId, 0);
        if (id != 0) {
            return id;
        }
        id = resId;
        Resources resources = context.getResources();
        try {
            int skinned = resources.getIdentifier(resources.getResourceEntryName(resId) + "_" + skinName,
                    resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
            if (skinned != 0) {
                id = skinned;
            }
        } catch (Resources.NotFoundException e) {
            // not a named resource: use it as it is
        }
        resolved.put(resId, id);
        return id;
    }
}

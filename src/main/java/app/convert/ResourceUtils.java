/*
 * Resolves drawable resource names to ids in the calling context's package through
 * Resources.getIdentifier, which yields 0 for a name that is not found.
 */
package app.convert;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceUtils {
    public static final ResourceUtils INSTANCE = new ResourceUtils();

    /** Like {@link #getDrawableIdentifier}, but returns 0 for the folder icon name. */
    public final int getDrawableResId(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "resName");
        // The folder icon name gets 0 without any lookup, the same value a missing drawable gives,
        // so a caller cannot tell the two cases apart.
        if (Intrinsics.areEqual(str, "icons_40_folder")) {
            return 0;
        }
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    public final int getDrawableIdentifier(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "resName");
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }
}

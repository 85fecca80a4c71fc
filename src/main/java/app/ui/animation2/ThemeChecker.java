/*
 * Verifies that a context's theme defines colorPrimary and throws IllegalArgumentException when it
 * does not.
 */
package app.ui.animation2;

import android.content.Context;
import android.content.res.TypedArray;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeChecker {
    public static final ThemeChecker INSTANCE = new ThemeChecker();
    public static final int[] themeAttrs = new int[]{R.attr.colorPrimary};

    public final void checkAppCompatTheme(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedArray attributes = context.obtainStyledAttributes(themeAttrs);
        if (attributes == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Index 0 is the only attribute in themeAttrs, colorPrimary.
        boolean missingColorPrimary = !attributes.hasValue(0);
        // Recycled before the result is acted on, so the TypedArray is released on the failing
        // path too.
        attributes.recycle();
        if (missingColorPrimary) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme (or descendant) with the design library.");
        }
    }
}

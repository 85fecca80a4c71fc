/*
 * Supplies skin-aware replacements during layout inflation: NestedScrollView, NavigationView and
 * ConstraintLayout tags become their skin-supporting versions. Any other name, or a null name,
 * returns null.
 */
package c.g.a.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galrifen.player.common.skin.SkinCompatNavigationView;
import com.galrifen.player.common.skin.SkinCompatNestedScrollView;

import kotlin.jvm.internal.Intrinsics;

import skin.support.constraint.SkinCompatConstraintLayout;

public final class SkinViewInflater implements skin.support.app.SkinLayoutInflater {
    @Override
    public View createView(Context context, String str, AttributeSet attributeSet) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        if (str != null) {
            // The string hash only picks the branch; each match is confirmed with equals, so a
            // different name sharing a hash still falls through to null.
            int hashCode = str.hashCode();
            if (hashCode != -979739473) {
                if (hashCode != 827811731) {
                    if (hashCode == 1041003657 && str.equals("androidx.core.widget.NestedScrollView")) {
                        return new SkinCompatNestedScrollView(context, attributeSet, 0, 4, null);
                    }
                } else if (str.equals("com.google.android.material.navigation.NavigationView")) {
                    return new SkinCompatNavigationView(context, attributeSet, 0, 4, null);
                }
            } else if (str.equals("androidx.constraintlayout.widget.ConstraintLayout")) {
                return new SkinCompatConstraintLayout(context, attributeSet);
            }
        }
        // Null means this inflater offers no replacement for the name.
        return null;
    }
}

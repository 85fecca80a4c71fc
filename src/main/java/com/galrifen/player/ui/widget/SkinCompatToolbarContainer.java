/*
 * Constraint layout that takes part in skin switching and passes each applySkin call on to its
 * children.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import skin.support.widget.SkinCompatSupportable;

public final class SkinCompatToolbarContainer extends ConstraintLayout implements SkinCompatSupportable {

    public SkinCompatToolbarContainer( Context context ) {
        // Both shorter constructors chain to the three-argument one with defStyle 0, so all three
        // paths initialise the same way.
        this(context, null, 0);
    }

    public SkinCompatToolbarContainer( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public SkinCompatToolbarContainer( Context context, AttributeSet attributeSet, int style ) {
        super( context, attributeSet, style );
    }

    @Override
    public void applySkin() {
        // Forwards applySkin only to direct children that implement SkinCompatSupportable. Deeper descendants are reached
        // only if those children forward it themselves.
        int childCount = getChildCount();
        for ( int i = 0; i < childCount; i++ ) {
            View childAt = getChildAt(i);
            if ( childAt instanceof SkinCompatSupportable ) {
                ( (SkinCompatSupportable) childAt ).applySkin();
            }
        }
    }
}

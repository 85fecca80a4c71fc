/*
 * Layout animation controller that lets a pluggable transformer choose the order in which children
 * animate. When the controller's order is 7 and a transformer is set, each child's animation index
 * comes from the transformer, which receives the child count and the original index. In every
 * other case the standard ordering applies.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LayoutAnimationController;

public class CustomLayoutAnimationController extends LayoutAnimationController {
    public interface IndexTransformer {
        int transformIndex(CustomLayoutAnimationController lac, int count, int index);
    }

    public IndexTransformer transformer;

    public CustomLayoutAnimationController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTransformedIndex(AnimationParameters params) {
        // With order 7 but no transformer, control falls through to the default index.
        if (getOrder() == 7) {
            if (transformer != null) {
                return transformer.transformIndex(this, params.count, params.index);
            }
        }

        return super.getTransformedIndex(params);
    }
}

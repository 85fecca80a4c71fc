/*
 * Animator listener that FloatWindowView.animateTo attaches to its size animation; when the
 * animation ends it runs the optional onEnd callback. The outer view, target size and pivot are
 * stored alongside it, but only onEnd is read.
 */
package player.floatwindow.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener extends AnimatorListenerAdapter {
        public final FloatWindowView this$0;
        public final int $width;
        public final PointF $pivotPoint;
        public final int $height;
        public final Function0 $onEnd;

        @Override
        public void onAnimationEnd( Animator animator) {
            // Android also calls onAnimationEnd after a cancel, so onEnd runs too when animateTo
            // replaces a running animation.
            if (this.$onEnd != null) {
                    this.$onEnd.invoke();
            }
        }

        public AnimationEndListener(FloatWindowView outer, int width, PointF pivotPoint, int height, Function0 onEnd) {
            super();
            this.this$0 = outer;
            this.$width = width;
            this.$pivotPoint = pivotPoint;
            this.$height = height;
            this.$onEnd = onEnd;
        }
}

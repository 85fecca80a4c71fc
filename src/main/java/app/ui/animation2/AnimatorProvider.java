/*
 * Holds one shared AnimatorFactoryImpl and hands out ValueAnimatorCompat instances through it.
 * When the class loads it also picks a marker object by API level: ModernAnimatorImpl on 21 and
 * later, LegacyAnimatorImpl below.
 */
package app.ui.animation2;

import android.os.Build;

import app.ui.animation2.ValueAnimatorCompat.AnimatorFactory;

public final class AnimatorProvider {
    public static final AnimatorFactory factory = new AnimatorFactoryImpl();
    public static final AnimatorProvider INSTANCE = new AnimatorProvider();
    public static AnimatorImplMarker impl;

    private interface AnimatorImplMarker {
    }

    private static final class LegacyAnimatorImpl implements AnimatorImplMarker {
        public LegacyAnimatorImpl() {
        }
    }

    private static final class ModernAnimatorImpl implements AnimatorImplMarker {
        public ModernAnimatorImpl() {
        }
    }

    static {
        AnimatorImplMarker animatorImplMarker;
        if (Build.VERSION.SDK_INT >= 21) {
            animatorImplMarker = new ModernAnimatorImpl();
        } else {
            animatorImplMarker = new LegacyAnimatorImpl();
        }
        impl = animatorImplMarker;
    }

    /**
     * Each call yields a new animator, and the API 12 test inside the factory, not the marker,
     * decides which backend it gets.
     */
    public final ValueAnimatorCompat createAnimator() {
        return factory.createAnimator();
    }
}

/*
 * Shares one instance of each common interpolator so callers can reuse them. It also provides the
 * int interpolation helper that DefaultAnimatorImpl uses for its int values.
 */
package app.ui.animation2;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class InterpolatorProvider {
    public static final Interpolator decelerateInterpolator;
    public static final Interpolator fastOutLinearInInterpolator;
    public static final Interpolator fastOutSlowInInterpolator;
    public static final InterpolatorProvider INSTANCE = new InterpolatorProvider();
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator linearOutSlowInInterpolator;

    static {
        fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
        fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
        linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }

    public final int interpolate(int start, int end, float fraction) {
        // Scales the difference in float and rounds it to the nearest int: 100 to 200 at 0.25
        // gives 125, and 200 to 100 at 0.25 gives 175. Fractions outside 0 to 1, such as
        // overshooting interpolators produce, give values beyond the range.
        return start + Math.round(fraction * ((float) (end - start)));
    }

    public final Interpolator getFastOutSlowInInterpolator() {
        return fastOutSlowInInterpolator;
    }
}

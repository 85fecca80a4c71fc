/*
 * An animator listener that ignores every event, because the adapter's other callbacks are also
 * empty.
 */
package app.ui.placeholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class NoOpAnimatorListener extends AnimatorListenerAdapter {
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
    }
}

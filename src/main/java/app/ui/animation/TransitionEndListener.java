/*
 * Animator listener that invokes its callback when the animation ends. AnimatorListenerAdapter
 * subclasses also receive onAnimationEnd after cancel, so a cancelled animation still runs the
 * callback.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;

import com.galrifen.player.ui.activities.MainActivity;

import kotlin.jvm.functions.Function0;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final Function0 callback;
    public final MainActivity activity;
    public final Rect bounds;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.callback.invoke();
    }

    public TransitionEndListener(MainActivity mainActivity, Function0 function0, Rect rect) {
        this.activity = mainActivity;
        this.callback = function0;
        this.bounds = rect;
    }
}

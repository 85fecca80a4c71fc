/*
 * Puts MainActivity's root ConstraintLayout back to its normal constraints, with an optional
 * animation. getNormalConstraints must already be set, because a null set throws
 * NullPointerException through throwNpe. Unlike ShowControllerRunnable, it leaves the
 * content-hidden flag and the player view binding untouched.
 */
package app.ui.animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Logger;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.galrifen.player.R;
import com.galrifen.player.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideControllerRunnable implements Runnable {
    public final boolean animate;
    public final MainActivity activity;

    @Override
    public final void run() {
        Logger.error("====================", "hide");
        if (this.animate) {
            // beginDelayedTransition must run before applyTo so the transition captures the
            // starting layout. If it ran after, the change would jump with no animation.
            TransitionManager.beginDelayedTransition((ConstraintLayout) this.activity.findViewById(R.id.clRoot));
        }
        ConstraintSet constraintSet = this.activity.getNormalConstraints();
        if (constraintSet != null) {
            constraintSet.applyTo((ConstraintLayout) this.activity.findViewById(R.id.clRoot));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public HideControllerRunnable(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.animate = z;
    }
}

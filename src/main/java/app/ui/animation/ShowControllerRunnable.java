/*
 * Switches MainActivity's root ConstraintLayout to its animated constraints, with an optional
 * animation. On the first show it also attaches the PlayerView2 service view to
 * flControllerContainer. getAnimConstraints must already be set, because a null set throws
 * NullPointerException through throwNpe.
 */
package app.ui.animation;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import app.util.Logger;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.galrifen.player.R;
import com.galrifen.player.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowControllerRunnable implements Runnable {
    public final boolean animate;
    public final MainActivity activity;

    @Override
    public final void run() {
        if (this.animate) {
            // beginDelayedTransition must come before applyTo so the transition records the
            // starting layout.
            TransitionManager.beginDelayedTransition((ConstraintLayout) this.activity.findViewById(R.id.clRoot));
        }
        ConstraintSet constraintSet = this.activity.getAnimConstraints();
        if (constraintSet != null) {
            constraintSet.applyTo((ConstraintLayout) this.activity.findViewById(R.id.clRoot));
            // The content-hidden flag makes the binding happen once. The first show sets the flag
            // and binds; later shows only reapply constraints, because HideControllerRunnable does
            // not clear the flag. For example, show, hide, show binds once.
            if (!this.activity.getContentHidden()) {
                Logger.error("====================", "show");
                this.activity.setContentHidden(true);
                ServiceLocator.getService(PlayerView2.class).bindToContainer((FrameLayout) this.activity.findViewById(R.id.flControllerContainer));
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ShowControllerRunnable(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.animate = z;
    }
}

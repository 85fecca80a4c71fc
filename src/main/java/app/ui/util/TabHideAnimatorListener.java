/*
 * When an Animator ends, hides the tab layout's playing view under an automatic layout transition;
 * start, repeat and cancel do nothing.
 */
package app.ui.util;

import android.animation.Animator;
import android.view.View;

import androidx.transition.TransitionManager;

import com.galrifen.player.ui.widget.toolbar.SimpleTabLayout;

public final class TabHideAnimatorListener implements Animator.AnimatorListener {
    public final SimpleTabLayout tabLayout;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public TabHideAnimatorListener(SimpleTabLayout simpleTabLayout) {
        this.tabLayout = simpleTabLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Called before the visibility change so the transition captures the earlier state.
        // INVISIBLE keeps the view's layout space, unlike GONE. A cancelled platform animator also
        // reaches onAnimationEnd, so the view is hidden then too.
        TransitionManager.beginDelayedTransition(this.tabLayout);
        View playingView = this.tabLayout.playingView;
        if (playingView != null) {
            playingView.setVisibility(View.INVISIBLE);
        }
    }
}

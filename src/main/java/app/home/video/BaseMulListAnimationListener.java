/*
 * Animation callback that, once an animation ends, clears the layout animation on the fragment's
 * list view so later layout passes run without it; the start and repeat callbacks do nothing.
 */
package app.home.video;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;

public final class BaseMulListAnimationListener implements Animation.AnimationListener {
    public BaseMulListAnimationListener(BaseMulListMvpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup recyclerView = fragment.getRecyclerView();
        // A null list view is skipped, leaving nothing to clear.
        if (recyclerView != null) {
            recyclerView.setLayoutAnimation(null);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public final BaseMulListMvpFragment fragment;
}

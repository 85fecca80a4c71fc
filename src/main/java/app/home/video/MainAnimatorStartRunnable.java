/*
 * Runnable that starts the fragment's YouTube animator, throwing a NullPointerException if that
 * animator is null when the runnable runs.
 */
package app.home.video;

import android.animation.ObjectAnimator;

import com.galrifen.player.ui.fragment.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainAnimatorStartRunnable implements Runnable {
    public final MainFragment fragment;

    @Override
    public final void run() {
        ObjectAnimator animator = MainFragment.getYoutubeAnimator(fragment);
        if (animator != null) {
            animator.start();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public MainAnimatorStartRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }
}

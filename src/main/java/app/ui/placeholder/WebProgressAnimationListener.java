/*
 * When the progress bar's animation ends, it tells the owning WebProgress through that class's
 * static callback, so the bar can act on the finished animation.
 */
package app.ui.placeholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galrifen.player.ui.widget.WebProgress;

public final class WebProgressAnimationListener extends AnimatorListenerAdapter {
    public final WebProgress $webProgress;

    public WebProgressAnimationListener(WebProgress webProgress) {
        this.$webProgress = webProgress;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        WebProgress.onAnimationFinished(this.$webProgress);
    }
}

/*
 * Cleans up after the presenter's float-window animation ends, then tells the builder's popup
 * listener that the window is shown. It works on whichever animator the presenter currently
 * stores, not on the animator passed in.
 */
package player.floatwindow.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.ui.popup.PopupListener;

public final class FloatAnimatorEndListener extends AnimatorListenerAdapter {
    public final FloatWindowPresenter controller;

    public FloatAnimatorEndListener(FloatWindowPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Update and end listeners are removed before the presenter's reference is dropped, so the
        // presenter no longer holds a finished animator. A missing animator throws before onShown
        // is reached.
        ValueAnimator valueAnimator = FloatWindowPresenter.getAnimator(controller);
        if (valueAnimator == null) {
            throw new NullPointerException();
        } else {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = FloatWindowPresenter.getAnimator(controller);
            if (valueAnimator == null) {
                throw new NullPointerException();
            } else {
                valueAnimator.removeAllListeners();
                FloatWindowPresenter.setAnimator(controller, (ValueAnimator) null);
                // onShown runs only after the cleanup above, and only when the builder has a popup
                // listener.
                if (controller.getBuilder().getPopupListener() != null) {
                    PopupListener popupListener = controller.getBuilder().getPopupListener();
                    if (popupListener != null) {
                        popupListener.onShown();
                    }
                }

            }
        }
    }

}

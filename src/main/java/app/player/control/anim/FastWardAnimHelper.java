/*
 * Runs three ValueAnimator effects: a looping title animation over two sets of three images, and
 * one-shot forward and backward click animations that each drive three images and a ripple view.
 * Each start method looks up its views by resource id under the given root and shows the first
 * image while hiding the others. It then builds a linear 0 to 0.8 animator over 800 ms, whose
 * update listener does the per-frame work. The click animators' end listeners reach mHandler
 * through getHandler to post reset work, and the AnimEndCallback passed in is handed on to them
 * unchanged.
 */
package app.player.control.anim;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.google.android.exoplayer.ext.feature.R;
import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;

public class FastWardAnimHelper {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * helper, so reset work posted here runs on that thread.
     */
    public Handler mHandler = new Handler();

    //============================================= 前进动画资源 =============================================//
    public ValueAnimator forwardClickAnimator;

    //============================================= 后退动画资源 =============================================//
    public ValueAnimator backwardClickAnimator;

    //============================================= 标题动画资源 =============================================//
    public ValueAnimator titleAnimator;

    /**
     * Static accessor the listener classes in this package use to post work onto the helper's
     * Handler.
     */
    public static Handler getHandler(FastWardAnimHelper helper) {
        return helper.mHandler;
    }

    /**
     * 是否在播放后退动画
     */
    public boolean isBackwardAnimRunning() {
        // isStarted is checked as well as isRunning because it turns true as soon as start() is
        // called, including during any start delay. Once the animator ends both are false, so the
        // field may be non-null while this reports false.
        return backwardClickAnimator != null && (backwardClickAnimator.isRunning() || backwardClickAnimator.isStarted());
    }

    /**
     * 启动标题动画
     */
    public void startTitleAnim(View view) {
        // Only one title animator exists at a time: a previous one is cancelled and dropped before
        // a new one is built.
        if (titleAnimator != null) {
            cancelTitleAnim();
        }

        // All six images must exist under the view. findViewById returns null for a missing id,
        // and the setVisibility calls below would then throw.
        ImageView img1 = view.findViewById(R.id.player_fast_backward_title_img1);
        ImageView img2 = view.findViewById(R.id.player_fast_backward_title_img2);
        ImageView img3 = view.findViewById(R.id.player_fast_backward_title_img3);

        ImageView img4 = view.findViewById(R.id.player_fast_forward_title_img1);
        ImageView img5 = view.findViewById(R.id.player_fast_forward_title_img2);
        ImageView img6 = view.findViewById(R.id.player_fast_forward_title_img3);

        img1.setVisibility(View.VISIBLE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);

        img4.setVisibility(View.VISIBLE);
        img5.setVisibility(View.GONE);
        img6.setVisibility(View.GONE);

        // Per-frame image switching is done in TitleAnimUpdateListener, which receives all six
        // images.
        titleAnimator = ValueAnimator.ofFloat(0, 0.8f);
        titleAnimator.setDuration(800);
        titleAnimator.setInterpolator(new LinearInterpolator());
        titleAnimator.setRepeatMode(ValueAnimator.RESTART);
        // With INFINITE repeats and RESTART the animation loops until cancelTitleAnim runs; it
        // never ends on its own.
        titleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        titleAnimator.addUpdateListener(new TitleAnimUpdateListener(this, img1, img2, img3, img4, img5, img6));
        titleAnimator.start();
    }

    /**
     * 是否在播放前进动画
     */
    public boolean isForwardAnimRunning() {
        return forwardClickAnimator != null && (forwardClickAnimator.isRunning() || forwardClickAnimator.isStarted());
    }

    /**
     * 取消标题动画
     */
    public void cancelTitleAnim() {
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        // The field is cleared even when it is already null, so the next startTitleAnim always
        // builds a fresh animator.
        titleAnimator = null;
    }

    /**
     * 播放前进动画
     */
    public void startForwardClickAnim(View view, AnimEndCallback callback) {
        // The forward field is overwritten on each call, so isForwardAnimRunning reports only on
        // the latest animator.
        ImageView img1 = view.findViewById(R.id.player_fast_forward_click_img1);
        ImageView img2 = view.findViewById(R.id.player_fast_forward_click_img2);
        ImageView img3 = view.findViewById(R.id.player_fast_forward_click_img3);
        FastWardRippleView rippleView = view.findViewById(R.id.player_fast_forward_ripple);

        img1.setVisibility(View.VISIBLE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        // No repeat count is set, so the click animation plays once for 800 ms and then its end
        // listener fires.
        forwardClickAnimator = ValueAnimator.ofFloat(0, 0.8f);
        forwardClickAnimator.setDuration(800);
        forwardClickAnimator.setInterpolator(new LinearInterpolator());
        forwardClickAnimator.addUpdateListener(new ForwardClickUpdateListener(this, rippleView, img1, img2, img3));
        // The end listener gets the root view, the ripple and the callback, so the finish step can
        // act on them.
        forwardClickAnimator.addListener(new ForwardClickEndListener(this, view, rippleView, callback));
        forwardClickAnimator.start();
    }

    /**
     * 播放快退动画
     */
    public void startBackwardClickAnim(View view, final AnimEndCallback callback) {
        ImageView img1 = view.findViewById(R.id.player_fast_backward_click_img1);
        ImageView img2 = view.findViewById(R.id.player_fast_backward_click_img2);
        ImageView img3 = view.findViewById(R.id.player_fast_backward_click_img3);
        final FastWardRippleView rippleView = view.findViewById(R.id.player_fast_backward_ripple);

        img1.setVisibility(View.VISIBLE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);

        // The backward field is overwritten on each call; isBackwardAnimRunning reports only on
        // this latest animator.
        backwardClickAnimator = ValueAnimator.ofFloat(0, 0.8f);
        backwardClickAnimator.setDuration(800);
        backwardClickAnimator.setInterpolator(new LinearInterpolator());
        backwardClickAnimator.addUpdateListener(new BackwardClickUpdateListener(this, rippleView, img1, img2, img3));
        // BackwardClickAnimListener shows the root view on start, and on end makes the ripple
        // transparent and posts the reset onto mHandler.
        backwardClickAnimator.addListener(new BackwardClickAnimListener(this, view, rippleView, callback));
        backwardClickAnimator.start();
    }

    /**
     * This class never calls the callback itself; it only passes it to the click end listeners.
     */
    interface AnimEndCallback {

        void onAnimationEnd();
    }
}

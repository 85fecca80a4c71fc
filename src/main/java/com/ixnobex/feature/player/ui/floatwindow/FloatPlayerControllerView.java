/*
 * Controls overlay for a floating player: a play/pause button with a loading spinner, plus
 * play-background, close, full-screen and zoom buttons that slide out and back together as the
 * overlay is toggled active. The on...Clicked methods forward to the ControllerCallback when one
 * is set, and the get...Rect methods report each button's bounds. Auto-hide is scheduled on attach
 * and restarted after a play-background click. On detach it is cancelled along with the flip
 * animation. Every view lookup goes through findCachedView, which memoizes findViewById results
 * per id.
 */
package com.ixnobex.feature.player.ui.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Logger;
import app.util.ScreenUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ui.DrawableFactory;
import app.video.util.PlayerPrefs;
import app.lib.feature.player.ui.window.HideRunnable;
import app.lib.feature.player.ui.window.InitPlayBackgroundRunnable;
import app.lib.feature.player.ui.window.PlayClickListener;
import app.lib.feature.player.ui.window.PlayIconAnimListener;
import app.lib.feature.player.ui.window.RotationEndListener;

import com.ixnobex.feature.player.base.widget.TipImageVIew;
import com.ixnobex.feature.player.ui.floatwindow.interfaces.BaseFloatControllerView;
import com.player.ui.R;

import java.util.HashMap;

/**
 * 悬浮窗播放控制View。
 */
public final class FloatPlayerControllerView extends BaseFloatControllerView {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

    }

    /**
     * One instance is kept so that the same object is handed to both schedule and cancel.
     */
    public Runnable hideRunnable = new HideRunnable(this);
    /**
     * Starts true in the constructor. While it is true, showing the overlay does not force the
     * play/pause button visible.
     */
    public boolean loading;
    public boolean active;
    /**
     * Created lazily by findCachedView; its keys are boxed view ids.
     */
    public HashMap viewCache;

    @Override
    public void onInitLayout() {}

    /**
     * Holds the flip animator for the play-background button. It is null before any flip is
     * started and after cancelRotationAnimation.
     */
    public ObjectAnimator rotationAnimator;

    /**
     * 悬浮窗的控制回调。
     * <p>
     * 包含涉及业务层的回调。
     */
    public interface ControllerCallback {
        void onPlayClick();

        void onPlayBackgroundClick();

        void onFullScreenClick();

        void onCloseClick();

        void onZoomClick();
    }

    public ControllerCallback controllerCallback;

    public static final ObjectAnimator getRotationAnimator(FloatPlayerControllerView view) {
        return view.rotationAnimator;
    }

    @Override
    public void scheduleAutoHide() {
        // Queues hideRunnable on DelayedTaskHelper with a 3000 delay; cancelAutoHide removes that
        // same instance.
        DelayedTaskHelper.schedule(2, this.hideRunnable, 3000L);
    }

    @Override
    public void cancelAutoHide() {
        DelayedTaskHelper.cancel(this.hideRunnable);
    }

    public final void cancelRotationAnimation() {
        if (this.rotationAnimator != null) {
            // Listeners are removed before cancel, because cancel would otherwise deliver cancel
            // and end callbacks to RotationEndListener.
            this.rotationAnimator.removeAllListeners();
            this.rotationAnimator.cancel();
            this.rotationAnimator = null;
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts the auto-hide countdown.
        scheduleAutoHide();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAutoHide();
        // Stopping both here keeps the pending hide and the flip from running against a detached
        // view.
        cancelRotationAnimation();
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        // The show or hide animations run even when the value did not change.
        updateControlsVisibility();
    }

    @Override
    public void onPlayClicked() {
        ControllerCallback callback = this.controllerCallback;
        if (callback != null) {
            callback.onPlayClick();
        }

    }

    @Override
    public void onCloseClicked() {
        ControllerCallback callback = this.controllerCallback;
        if (callback != null) {
            callback.onCloseClick();
        }

    }

    @Override
    public void onZoomClicked() {
        ControllerCallback callback = this.controllerCallback;
        if (callback != null) {
            callback.onZoomClick();
        }

    }

    @Override
    public void onPlayBackgroundClicked() {
        ControllerCallback callback = this.controllerCallback;
        if (callback != null) {
            callback.onFullScreenClick();
        }
        // Cancelling before scheduling restarts the countdown, so the overlay stays up for the
        // full delay after this click.
        cancelAutoHide();
        scheduleAutoHide();
    }

    @Override
    public void toggleActive() {
        this.setActive(!this.isActive());
    }

    @Override
    public Rect getPlayBackgroundRect() {
        // The bounds come from getLeft, getTop, getRight and getBottom, so they are in the
        // coordinates of the button's parent, not the screen. The three rect getters below work
        // the same way.
        TipImageVIew leftView = (TipImageVIew) this.findCachedView(R.id.ivPlayBackground);
        int left = leftView.getLeft();
        TipImageVIew topView = (TipImageVIew) this.findCachedView(R.id.ivPlayBackground);
        int top = topView.getTop();
        TipImageVIew rightView = (TipImageVIew) this.findCachedView(R.id.ivPlayBackground);
        int right = rightView.getRight();
        TipImageVIew bottomView = (TipImageVIew) this.findCachedView(R.id.ivPlayBackground);
        return new Rect(left, top, right, bottomView.getBottom());
    }

    @Override
    public Rect getZoomTouchRect() {
        ImageView leftView = (ImageView) this.findCachedView(R.id.ivZoom);
        int left = leftView.getLeft();
        ImageView topView = (ImageView) this.findCachedView(R.id.ivZoom);
        int top = topView.getTop();
        ImageView rightView = (ImageView) this.findCachedView(R.id.ivZoom);
        int right = rightView.getRight();
        ImageView bottomView = (ImageView) this.findCachedView(R.id.ivZoom);
        return new Rect(left, top, right, bottomView.getBottom());
    }

    @Override
    public Rect getFullScreenTouchRect() {
        ImageView leftView = (ImageView) this.findCachedView(R.id.ivFullScreen);
        int left = leftView.getLeft();
        ImageView topView = (ImageView) this.findCachedView(R.id.ivFullScreen);
        int top = topView.getTop();
        ImageView rightView = (ImageView) this.findCachedView(R.id.ivFullScreen);
        int right = rightView.getRight();
        ImageView bottomView = (ImageView) this.findCachedView(R.id.ivFullScreen);
        return new Rect(left, top, right, bottomView.getBottom());
    }

    @Override
    public Rect getCloseTouchRect() {
        ImageView leftView = (ImageView) this.findCachedView(R.id.ivClose);
        int left = leftView.getLeft();
        ImageView topView = (ImageView) this.findCachedView(R.id.ivClose);
        int top = topView.getTop();
        ImageView rightView = (ImageView) this.findCachedView(R.id.ivClose);
        int right = rightView.getRight();
        ImageView bottomView = (ImageView) this.findCachedView(R.id.ivClose);
        return new Rect(left, top, right, bottomView.getBottom());
    }

    /**
     * Brings the overlay in line with isActive(). Each fade and slide is a 300 ms
     * ViewPropertyAnimator, and starting a new one on the same view property replaces the one
     * still running.
     */
    public final void updateControlsVisibility() {
        if (this.isActive()) {
            // The flip restarts only while the user has not yet clicked the play-background
            // button.
            this.startRotationAnimation(!PlayerPrefs.hasClickedPlayBackground());
            if (!this.loading) {
                ImageView playOrPause = (ImageView) this.findCachedView(R.id.ivPlayOrPause);
                playOrPause.setVisibility(View.VISIBLE);
            }

            // Showing fades the background and play/pause to alpha 1 and slides the four buttons
            // back to translationY 0. setListener(null) clears the listener left by the hide path,
            // because a ViewPropertyAnimator keeps its listener for later animations.
            this.findCachedView(R.id.bg).animate().alpha(1.0F).setDuration(300L).start();
            ((ImageView) this.findCachedView(R.id.ivPlayOrPause)).animate().alpha(1.0F).setDuration(300L).setListener(null).start();
            ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).animate().translationY(0.0F).setDuration(300L).start();
            ((ImageView) this.findCachedView(R.id.ivClose)).animate().translationY(0.0F).setDuration(300L).start();
            ((ImageView) this.findCachedView(R.id.ivFullScreen)).animate().translationY(0.0F).setDuration(300L).start();
            ((ImageView) this.findCachedView(R.id.ivZoom)).animate().translationY(0.0F).setDuration(300L).start();
        } else {
            // Hiding stops the flip and fades both views out. It pushes play-background and close
            // up by their own height, and full-screen and zoom down by theirs. For example, a 40
            // px close button ends at translationY -40.
            this.cancelRotationAnimation();
            ((ImageView) this.findCachedView(R.id.ivPlayOrPause)).animate().alpha(0.0F).setDuration(300L).setListener(new PlayIconAnimListener(this)).start();
            this.findCachedView(R.id.bg).animate().alpha(0.0F).setDuration(300L).start();
            ViewPropertyAnimator animator = ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).animate();
            ImageView target = (TipImageVIew) this.findCachedView(R.id.ivPlayBackground);
            animator.translationY((float) -target.getHeight()).setDuration(300L).start();
            animator = ((ImageView) this.findCachedView(R.id.ivClose)).animate();
            target = (ImageView) this.findCachedView(R.id.ivClose);
            animator.translationY((float) -target.getHeight()).setDuration(300L).start();
            animator = ((ImageView) this.findCachedView(R.id.ivFullScreen)).animate();
            target = (ImageView) this.findCachedView(R.id.ivFullScreen);
            animator.translationY((float) target.getHeight()).setDuration(300L).start();
            animator = ((ImageView) this.findCachedView(R.id.ivZoom)).animate();
            target = (ImageView) this.findCachedView(R.id.ivZoom);
            animator.translationY((float) target.getHeight()).setDuration(300L).start();
        }

    }

    /**
     * Picks the enabled or disabled icon, then re-reads the preference. Once play-background has
     * been clicked, the tip is turned off, the flip is cancelled and rotationX eases back to 0
     * over 400 ms so the icon is not left mid-turn.
     */
    public final void setPlayBackgroundStatus(boolean showAnimation) {
        ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).setImageResource(showAnimation ? R.drawable.player_ic_float_playbg : R.drawable.player_ic_float_playbg_disable);
        boolean needTip = !PlayerPrefs.hasClickedPlayBackground();
        ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).setNeedTip(needTip);
        if (!needTip) {
            this.cancelRotationAnimation();
            ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).animate().rotationX(0.0F).setDuration(400L).start();
        }

    }

    public final void setZoomStatus(boolean fullScreen) {
        ((ImageView) this.findCachedView(R.id.ivZoom)).setImageResource(fullScreen ? R.drawable.player_ic_float_zoom_out : R.drawable.player_ic_float_zoom_in);
    }

    public final void setLoadingStatus(boolean loading) {
        Logger.error("FloatPlayer", "setLoadingStatus:" + loading);
        // Stored so that updateControlsVisibility does not reveal play/pause while loading. Both
        // branches show exactly one of the spinner and the play/pause button.
        this.loading = loading;
        if (this.loading) {
            ProgressBar loadingBar = (ProgressBar) this.findCachedView(R.id.loading);
            loadingBar.setVisibility(View.VISIBLE);
            ImageView playOrPause = (ImageView) this.findCachedView(R.id.ivPlayOrPause);
            playOrPause.setVisibility(View.GONE);
        } else {
            ImageView playOrPause = (ImageView) this.findCachedView(R.id.ivPlayOrPause);
            playOrPause.setVisibility(View.VISIBLE);
            ProgressBar loadingBar = (ProgressBar) this.findCachedView(R.id.loading);
            loadingBar.setVisibility(View.GONE);
        }

    }

    public final void setPlayStatusVisiable(boolean isVisiable) {
        ImageView playOrPause = (ImageView) this.findCachedView(R.id.ivPlayOrPause);
        playOrPause.setVisibility(isVisiable ? 0 : 8);
    }

    public final void setPlayStatus(boolean isPlaying) {
        Logger.error("FloatPlayer", "setPlayStatus:" + isPlaying);
        ((ImageView) this.findCachedView(R.id.ivPlayOrPause)).setImageResource(isPlaying ? R.drawable.player_ic_float_pause : R.drawable.player_ic_float_play);
    }

    public final ControllerCallback getControllerCallback() {
        return this.controllerCallback;
    }

    public final void setControllerCallback(ControllerCallback cb) {
        this.controllerCallback = cb;
    }

    /**
     * With false, nothing happens and any running flip continues. With true, the old animator is
     * torn down without its callbacks. A new one then turns play-background from 0 to 360 degrees
     * around the X axis for 1500 ms, after an 800 ms delay, with RotationEndListener attached.
     */
    public final void startRotationAnimation(boolean startAnimator) {
        if (startAnimator) {
            if (this.rotationAnimator != null) {
                this.rotationAnimator.removeAllListeners();
                this.rotationAnimator.cancel();
                this.rotationAnimator = null;
            }

            this.rotationAnimator = ObjectAnimator.ofFloat((TipImageVIew) this.findCachedView(R.id.ivPlayBackground), View.ROTATION_X, new float[]{0.0F, 360.0F});

            this.rotationAnimator.setDuration(1500L);
            this.rotationAnimator.setStartDelay(800L);
            this.rotationAnimator.addListener(new RotationEndListener(this));
            this.rotationAnimator.start();

        }
    }

    public FloatPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both flags are set before the layout is inflated and before any view is touched.
        this.loading = true;
        this.active = true;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this view makes the layout's views its children, so findCachedView can
        // find them from here on.
        inflater.inflate(R.layout.layout_float_controller, this);
        if (Build.VERSION.SDK_INT >= 16) {
            ConstraintLayout clRoot = (ConstraintLayout) this.findCachedView(R.id.clRoot);
            clRoot.setBackground(DrawableFactory.createOutlineRoundRect(0, -16777216, ScreenUtils.dpToPx(context, (float) 0.5)));
        }

        ((ImageView) this.findCachedView(R.id.ivPlayOrPause)).setOnClickListener(new PlayClickListener(this));
        // needTip is read once and drives both the tip flag and whether the flip starts. The init
        // runnable is posted, so it runs after the constructor returns rather than inside it.
        boolean needTip = !PlayerPrefs.hasClickedPlayBackground();
        ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).setNeedTip(needTip);
        ((TipImageVIew) this.findCachedView(R.id.ivPlayBackground)).post(new InitPlayBackgroundRunnable(this));
        this.startRotationAnimation(needTip);
    }

    public FloatPlayerControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatPlayerControllerView(Context context) {
        this(context, null, 0);
    }

    /**
     * On a miss, the id is looked up with findViewById and stored. A null result is stored too,
     * but since get then also returns null, the id is searched again on the next call. Cached
     * views are never evicted, so this assumes the inflated layout is never replaced.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);

        }
        return view;
    }


}

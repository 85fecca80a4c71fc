/*
 * Builds and drives a floating player panel. The constructor copies size, gravity, offsets,
 * minimum size and the result callback from the FloatWindowBuilder into a FloatWindowView and
 * places a FrameLayout container inside it. recycle later puts the builder's controller view into
 * that container and, depending on drag mode, installs a touch listener. show attaches the window
 * on the first call and afterwards only makes the container visible, while dismiss removes the
 * window. Drag, animation and screen state sits in public fields that static accessors expose to
 * code holding the presenter.
 */
package player.floatwindow.impl;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.permission.ScreenHelper;
import app.ui.popup.BaseFloatWindow;
import app.ui.popup.Popup;
import app.ui.popup.PopupListener;
import app.util.Logger;
import player.floatwindow.builder.FloatWindowBuilder;
import com.ixnobex.feature.player.ui.floatwindow.interfaces.BaseFloatControllerView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * 展示和控制面板
 *
 */
public final class FloatWindowPresenter implements Popup {

    @NotNull
    public  FloatWindowBuilder mBuilder;
    /**
     * Scaled touch slop in pixels from ViewConfiguration, read once in the constructor.
     */
    public int touchSlop;
    /**
     * Touch coordinates and drag flag for a gesture in progress; within this class they are set
     * and read only through the static accessors at the end.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public boolean dragging;
    /**
     * Corner hit areas in the controller view's own coordinates; null until updateCornerRects
     * first runs, and reused after that.
     */
    public Rect topLeftRect;
    public Rect topRightRect;
    public Rect bottomLeftRect;
    public Rect bottomRightRect;
    /**
     * Screen size, read once in the constructor from ScreenHelper.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Fallback interpolator, created lazily by startAnimation when the builder has none.
     */
    public TimeInterpolator interpolator;
    @NotNull
    public  FrameLayout container;
    /**
     * showing backs isShowing; firstShow makes the first show call attach the window through
     * floatView.init instead of just unhiding the container.
     */
    public boolean showing;
    public boolean firstShow = true;
    public BaseFloatControllerView controllerView;
    @NotNull
    public BaseFloatWindow floatView;
    /**
     * Assigned from outside through setAnimator. startAnimation requires it to be non-null, while
     * cancelAnimator and destroy stop it only if it is running.
     */
    public ValueAnimator animator;
    @NotNull
    public GestureDetector gestureDetector;


    public FloatWindowPresenter( @NotNull FloatWindowBuilder mBuilder) {
        super();
        this.mBuilder = mBuilder;
        // Screen dimensions come from the builder's application context, while the container is
        // created with AppContext's context.
        this.screenWidth = ScreenHelper.INSTANCE.getScreenWidth(mBuilder.getApplicationContext());
        this.screenHeight = ScreenHelper.INSTANCE.getScreenHeight(mBuilder.getApplicationContext());
        this.container = new FrameLayout(AppContext.getContext());
        ViewConfiguration configuration = ViewConfiguration.get(mBuilder.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(mB\u2026lder.mApplicationContext)");
        this.touchSlop = configuration.getScaledTouchSlop();
        BaseFloatWindow floatWindow = new FloatWindowView(mBuilder.getApplicationContext());
        this.floatView = floatWindow;
        floatWindow = this.floatView;
        floatWindow.setSize(mBuilder.getWidth(), mBuilder.getHeight() );
        floatWindow = this.floatView;
        // setGravity stores gravity and the x/y offsets in the window's layout params, which init
        // uses later when it adds the window.
        floatWindow.setGravity(mBuilder.getGravity(), mBuilder.getXOffset(), mBuilder.getYOffset());
        floatWindow = this.floatView;
        // adjustPosition only records the minimum width and height that resize enforces.
        floatWindow.adjustPosition(mBuilder.getMinWidth(), mBuilder.getMinHeight());
        floatWindow = this.floatView;
        floatWindow.setResultCallback(mBuilder.getResultCallback());
        this.controllerView = mBuilder.getControllerView();
        if (this.controllerView != null) {
            // A global layout listener built with this presenter is added to the controller's view
            // tree, so layout passes that include the controller call it; with no controller view
            // nothing is registered.
            ViewTreeObserver observer = this.controllerView.getViewTreeObserver();
            if (observer != null) {
                observer.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)(new OneShotLayoutListener(this)));
            }
        }
        floatWindow = this.floatView;
        // The container becomes a child of the window's root layout; recycle adds the controller
        // view to the container later, not the constructor.
        floatWindow.addView(this.container);
        this.gestureDetector = new GestureDetector(this.container.getContext(), (GestureDetector.OnGestureListener)(new FloatGestureListener(this)));
    }

    @NotNull
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void recycle() {
        // recycle requires a controller view and throws a NullPointerException when the builder
        // supplied none.
        if (controllerView == null) {
            Intrinsics.throwNpe();
        }
        // The parent check limits the work to a detached controller: it is added and the touch
        // listener installed only while it has no parent, so repeated calls add nothing twice.
        if (controllerView.getParent() == null) {
            Logger.error("QT_PlayerPresenterSingleInstance", "initController");
            container.addView(controllerView);
            installTouchListener();
        }
    }

    @Override
    public void destroy() {
        // Only a running animator is stopped; the window stays attached, and dismiss is what
        // removes it.
        if (this.animator != null) {
            if (this.animator == null) {
                Intrinsics.throwNpe();
            }
            if (animator.isRunning()) {
                if (this.animator == null) {
                    Intrinsics.throwNpe();
                }
                this.animator.cancel();
            }
        }
    }

    @Override
    public void dismiss() {
        // floatView.dismiss detaches the window and makes its later position updates no-ops; after
        // that, showing is cleared and the listener is notified.
        if (floatView == null) {
            Intrinsics.throwNpe();
        }
        this.floatView.dismiss();
        showing = false;
        if (mBuilder.getPopupListener() != null) {
            PopupListener listener = mBuilder.getPopupListener();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public final BaseFloatControllerView getControllerView() {
        return controllerView;
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    public final void cancelAnimator() {
        if (this.animator != null) {
            if (this.animator == null) {
                Intrinsics.throwNpe();
            }
            if (animator.isRunning()) {
                if (this.animator == null) {
                    Intrinsics.throwNpe();
                }

                this.animator.cancel();
            }
        }

    }


    /**
     * 展示面板
     *
     */
    @Override
    public void show(){
        // On the first call init attaches the window to the WindowManager. On later calls,
        // including calls after dismiss, only the container's visibility is set, and a call made
        // while already showing returns before the listener is notified.
        if (firstShow) {
            this.floatView.init();
            firstShow = false;
            showing = true;
        } else {
            if (isShowing()) {
                return;
            }
            if (container == null) {
                Intrinsics.throwNpe();
            }
            container.setVisibility( View.VISIBLE);
            showing = true;
        }

        // onShowing fires on every call that gets past the early return above.
        if (mBuilder.getPopupListener() != null) {
            PopupListener listener = mBuilder.getPopupListener();
            if (listener != null) {
                listener.onShowing();
            }
        }
    }

    public final Rect getTopLeftRect() {
        return this.topLeftRect;
    }

    public final Rect getTopRightRect() {
        return this.topRightRect;
    }


    public final Rect getBottomLeftRect() {
        return this.bottomLeftRect;
    }


    public final Rect getBottomRightRect() {
        return this.bottomRightRect;
    }


    public final GestureDetector getGestureDetector() {
        return this.gestureDetector;
    }


    public final FloatWindowBuilder getBuilder() {
        return this.mBuilder;
    }


    @SuppressLint({"ClickableViewAccessibility"})
    public final void installTouchListener() {
        // With drag mode 1 no touch listener is set on the controller; any other mode attaches a
        // FloatTouchListener bound to this presenter.
        if (this.mBuilder.getDragMode() != 1) {
            ViewGroup group = this.controllerView;
            if (group != null) {
                group.setOnTouchListener((View.OnTouchListener)(new FloatTouchListener(this)));
            }

        }
    }

    // 计算控制面板四个角 55dp 大小的区域
    public final void updateCornerRects() {
        if (this.controllerView == null) {
            Intrinsics.throwNpe();
        }

        // Each rect is a size-by-size square at one corner of the controller, in its local
        // coordinates. For example, if dp2px gives 110 and the controller is 600 by 340, topRight
        // is (490, 0, 600, 110) and bottomLeft is (0, 230, 110, 340).
        int height = this.controllerView.getHeight();
        if (this.controllerView == null) {
            Intrinsics.throwNpe();
        }

        int width = this.controllerView.getWidth();
        int size = ScreenUtils.dp2px(AppContext.getContext(), 55.0F);
        // Rects are created on the first call and updated in place afterwards, so references
        // returned by the corner getters stay current. Width and height come from the controller's
        // current layout, so a call before layout yields rects that reach into negative
        // coordinates.
        if (this.topLeftRect == null) {
            this.topLeftRect = new Rect(0, 0, size, size);
            this.topRightRect = new Rect(width - size, 0, width, size);
            this.bottomLeftRect = new Rect(0, height - size, size, height);
            this.bottomRightRect = new Rect(width - size, height - size, width, height);
        } else {
            if (this.topLeftRect == null) {
                Intrinsics.throwNpe();
            }

            this.topLeftRect.set(0, 0, size, size);
            if (this.topRightRect == null) {
                Intrinsics.throwNpe();
            }

            this.topRightRect.set(width - size, 0, width, size);
            if (this.bottomLeftRect == null) {
                Intrinsics.throwNpe();
            }

            this.bottomLeftRect.set(0, height - size, size, height);
            if (this.bottomRightRect == null) {
                Intrinsics.throwNpe();
            }

            this.bottomRightRect.set(width - size, height - size, width, height);
        }

    }

    public final void startAnimation() {
        // When the builder has no interpolator, a DecelerateInterpolator is created once, kept in
        // the field and written back into the builder, so later calls reuse it.
        if (this.mBuilder.getInterpolator() == null) {
            if (this.interpolator == null) {
                this.interpolator = (TimeInterpolator)(new DecelerateInterpolator());
            }

            this.mBuilder.setInterpolator(this.interpolator);
        }

        // The animator must already be set through setAnimator; otherwise this throws a
        // NullPointerException.
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        this.animator.setInterpolator(this.mBuilder.getInterpolator());
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        // A new FloatAnimatorEndListener is added on every call, and listeners added earlier stay
        // on the same animator.
        this.animator.addListener((Animator.AnimatorListener)(new FloatAnimatorEndListener(this)));
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        // Duration comes from the builder, and onShowing is sent right after start, not when the
        // animation ends.
        this.animator.setDuration(this.mBuilder.getDuration()).start();
        if (this.mBuilder.getPopupListener() != null) {
            PopupListener listener = this.mBuilder.getPopupListener();
            if (listener != null) {
                listener.onShowing();
            }
        }

    }

    @Override
    public void updatePosition(int x, int y, @NotNull PointF pivotPoint) {
        Intrinsics.checkParameterIsNotNull(pivotPoint, "pivotPoint");
        if (floatView == null) {
            Intrinsics.throwNpe();
        }
        // x and y become the target width and height passed to animateTo, and the FloatBoundsSaver
        // built with this presenter is the callback run when that animation ends or is cancelled.
        floatView.animateTo(x, y, pivotPoint, (Function0)(new FloatBoundsSaver(this)));
    }

    /**
     * Static accessors and mutators expose cancelAnimator, startAnimation, updateCornerRects and
     * the drag, animation and screen fields to code that holds a presenter instance.
     */
    public static final void stopAnimator(FloatWindowPresenter  floatWindowPresenter) {
        floatWindowPresenter.cancelAnimator();
    }

    public static final float getDownX( FloatWindowPresenter  floatWindowPresenter ) {
        return floatWindowPresenter.downX;
    }

    public static final void setDownX(FloatWindowPresenter floatWindowPresenter, float value) {
        FloatWindowPresenter presenter = floatWindowPresenter;
        presenter.downX = value;
    }

    public static final float getDownY( FloatWindowPresenter  floatWindowPresenter ) {
        return floatWindowPresenter.downY;
    }

    public static final void setDownY(FloatWindowPresenter  floatWindowPresenter , float value) {
        FloatWindowPresenter presenter = floatWindowPresenter;
        presenter.downY = value;
    }

    public static final ValueAnimator getAnimator( FloatWindowPresenter floatWindowPresenter) {
        return floatWindowPresenter.animator;
    }

    public static final void setLastX(FloatWindowPresenter  floatWindowPresenter, float value) {
        FloatWindowPresenter  presenter = floatWindowPresenter;
        presenter.lastX = value;
    }

    public static final void setLastY(FloatWindowPresenter floatWindowPresenter, float value) {
        FloatWindowPresenter presenter = floatWindowPresenter;
        presenter.lastY = value;
    }

    public static final void setAnimator(FloatWindowPresenter floatWindowPresenter, ValueAnimator animator) {
        FloatWindowPresenter  presenter = floatWindowPresenter;
        presenter.animator = animator;
    }

    public static final void setDragging(FloatWindowPresenter  floatWindowPresenter, boolean value) {
        FloatWindowPresenter  presenter = floatWindowPresenter;
        presenter.dragging = value;
    }

    public static final BaseFloatWindow getFloatView(FloatWindowPresenter  floatWindowPresenter ) {
        return floatWindowPresenter.floatView;
    }

    public static final void runAnimation( FloatWindowPresenter  floatWindowPresenter) {
        floatWindowPresenter.startAnimation();
    }

    public static final void refreshCornerRects(FloatWindowPresenter  floatWindowPresenter ) {
        floatWindowPresenter.updateCornerRects();
    }

    public static final float getLastX(FloatWindowPresenter  floatWindowPresenter) {
        return floatWindowPresenter.lastX;
    }

    public static final float getLastY(FloatWindowPresenter  floatWindowPresenter ) {
        return floatWindowPresenter.lastY;
    }

    public static final int getTouchSlop(FloatWindowPresenter  floatWindowPresenter) {
        return floatWindowPresenter.touchSlop;
    }

    public static final int getScreenWidth( FloatWindowPresenter  floatWindowPresenter ) {
        return floatWindowPresenter.screenWidth;
    }

    public static final int getScreenHeight( FloatWindowPresenter  floatWindowPresenter) {
        return floatWindowPresenter.screenHeight;
    }
}

/*
 * Manages a floating window added through the WindowManager: the root layout is attached with
 * layout params whose type, flags, gravity, position and size this class sets, and moves and
 * resizes are pushed with updateViewLayout. Position is cached in posX2 and posY by the setX and
 * setY overrides, and callers copy it into the layout params right after. Corner resizes keep the
 * width-to-height ratio fixed by setSize, and animated resizes hand per-frame work to
 * BoundsAnimListener. After an attach, move or resize, the result callback receives x, y, width
 * and height, and dismiss sets a flag that turns later moves into no-ops.
 */
package player.floatwindow.impl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import app.permission.ScreenHelper;
import app.permission.XiaomiPermissionHelper;
import app.ui.popup.BaseFloatWindow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 浮动窗口实现
 *
 */
public final class FloatWindowView extends BaseFloatWindow {

    public static final Companion Companion = new Companion(null);
    /**
     * Lower bounds for resize, set by adjustPosition.
     */
    public int minWidth;
    public int minHeight;
    /**
     * Set by dismiss; updatePosition and updateAlpha do nothing once it is true.
     */
    public boolean dismissed;
    /**
     * Scratch results of the resize helpers. newX and newY use -1 to mean that coordinate does not
     * move, and resize resets all four after applying them.
     */
    public int newWidth;
    public int newHeight;
    public int newX;
    public int newY;
    /**
     * Cached window position returned by getX and getY, written by the setX and setY overrides
     * after the base setters run.
     */
    public int posX2;
    public int posY;
    /**
     * Width divided by height, as set by setSize, and 1.0 until then; for 400 by 225 it is about
     * 1.778.
     */
    public float aspectRatio;
    /**
     * Current size animation; animateTo cancels a running one before creating the next.
     */
    public ValueAnimator animator;

    /**
     * Static access to the inherited layout params and WindowManager, for code that holds a view
     * instance.
     */
    public static final WindowManager.LayoutParams getLayoutParamsOf(FloatWindowView floatWindowView) {
        return floatWindowView.getLayoutParams();
    }

    public static final WindowManager getWindowManagerOf(FloatWindowView floatWindowView) {
        return floatWindowView.getWindowManager();
    }

    @Override
    public int getY() {
        return posY;
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        posY = y;
    }
    public final void addViewToWindow(){
        // 悬浮窗类型
        if (Build.VERSION.SDK_INT >= 26) {
            this.getLayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            this.getLayoutParams().type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        this.getLayoutParams().flags = this.getLayoutParams().flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; // 保持屏幕常亮
        // WindowManager.addView throws if the root layout is already added, so this must run once
        // per attach; the callback then reports the starting bounds.
        this.getWindowManager().addView(this.getRootLayout(), this.getLayoutParams());
        Function4 callback = this.getResultCallback();
        if (callback != null) {
            callback.invoke(this.getX(), this.getY(), this.getLayoutParams().width, this.getLayoutParams().height);
        }
    }

    @Override
    public int getX() {
        return posX2;
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        posX2 = x;
    }

    @Override
    public void adjustPosition(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public void init() {
        // From API 25 the shared helper attaches the window. Below that, a device check chooses
        // between the helper, an inline TYPE_PHONE attach, or a guarded attach with a retry.
        if (Build.VERSION.SDK_INT >= 25) {
            this.addViewToWindow();
        } else if (XiaomiPermissionHelper.INSTANCE.isXiaomi()) {
            if (Build.VERSION.SDK_INT >= 23) {
                // This branch runs only below API 25, so addViewToWindow also ends up using
                // TYPE_PHONE here.
                this.addViewToWindow();
            } else {
                // Here the flag is ORed in before addView so the window is created with it.
                this.getLayoutParams().type = WindowManager.LayoutParams.TYPE_PHONE;
                this.getLayoutParams().flags = this.getLayoutParams().flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                this.getWindowManager().addView(this.getRootLayout(), this.getLayoutParams());
                Function4 callback = this.getResultCallback();
                if (callback != null) {
                    callback.invoke(this.getX(), this.getY(), this.getLayoutParams().width, this.getLayoutParams().height);
                }
            }
        } else {
            // If addView throws, the root layout is emptied, removed from the WindowManager if
            // attached, and added again through addViewToWindow.
            try {
                this.getLayoutParams().type = WindowManager.LayoutParams.TYPE_PHONE;
                // This path also requests hardware acceleration. Those flags stay in the params
                // when the catch block retries, and if addViewToWindow throws again, the exception
                // leaves init.
                this.getLayoutParams().flags = this.getLayoutParams().flags | (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                this.getWindowManager().addView(this.getRootLayout(), this.getLayoutParams());
                Function4 callback = this.getResultCallback();
                if (callback != null) {
                    callback.invoke(this.getX(), this.getY(), this.getLayoutParams().width, this.getLayoutParams().height);
                }
            } catch (Exception e) {
                this.getRootLayout().removeAllViews();
                if (ViewCompat.isAttachedToWindow(this.getRootLayout())) {
                    this.getWindowManager().removeView(this.getRootLayout());
                }
                this.addViewToWindow();
            }
        }

    }

    @Override
    public void setGravity(int gravity, int x, int y) {
        // Offsets go into both the cache, through setX/setY, and the layout params; with a gravity
        // set, the params' x and y are offsets from the gravity edges.
        this.getLayoutParams().gravity = gravity;
        this.setX(x);
        this.getLayoutParams().x = this.getX();
        this.setY(y);
        this.getLayoutParams().y = this.getY();
    }

    @Override
    public void setSize(int width, int height) {
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
        // The ratio is recomputed from the new size and drives every later resize; a height of 0
        // gives an infinite or NaN ratio under float division.
        this.aspectRatio = (float)this.getLayoutParams().width / (float)this.getLayoutParams().height;
    }

    @Override
    public void addView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Views go into the root layout, the view that gets attached to the WindowManager, so they
        // appear inside the floating window.
        this.getRootLayout().addView(view);
    }

    @Override
    public void dismiss() {
        this.dismissed = true;
        // Children are removed first, and the root is detached only if it is attached, so a
        // dismiss before init, or a second dismiss, does not call removeView on a view the
        // WindowManager does not hold.
        this.getRootLayout().removeAllViews();
        if (ViewCompat.isAttachedToWindow(this.getRootLayout())) {
            this.getWindowManager().removeView(this.getRootLayout());
        }
    }

    @Override
    public void updatePosition(int x, int y) {
        if (!this.dismissed) {
            // A move is refused by the first matching test against the screen size: left edge past
            // 80% of the width, right edge before 20%, bottom edge above 10% of the height, or top
            // edge below 95%. On a 1080 by 1920 screen with a 400-wide window, x = 900 fails (over
            // 864), and x = -250 fails (right edge 150 is under 216).
            int right = this.getLayoutParams().width + x;
            int bottom = this.getLayoutParams().height + y;
            int videoHeight = ScreenHelper.INSTANCE.getScreenHeight(this.getContext());
            int videoWidth = ScreenHelper.INSTANCE.getScreenWidth(this.getContext());
            boolean offHorizontally = false;
            boolean offTop = false;
            boolean offBottom = false;
            if ((double)x > (double)videoWidth * 0.8D) {
                offHorizontally = true;
            } else if ((double)right < (double)videoWidth * 0.2D) {
                offHorizontally = true;
            } else if ((double)bottom < (double)videoHeight * 0.1D) {
                offTop = true;
            } else if ((double)y > (double)videoHeight * 0.95D) {
                offBottom = true;
            }

            if (offHorizontally) {
                return;
            } else if (offTop) {
                return;
            } else if (offBottom) {
                return;
            }
            // An accepted move updates the cache and params, reports through the callback, then
            // pushes the params with updateViewLayout.
            this.setX(x);
            this.getLayoutParams().x = this.getX();
            this.setY(y);
            this.getLayoutParams().y = this.getY();
            Function4 callback = this.getResultCallback();
            if (callback != null) {
                callback.invoke(x, y, this.getLayoutParams().width, this.getLayoutParams().height);
            }

            this.getWindowManager().updateViewLayout(this.getRootLayout(), this.getLayoutParams());
        }

    }

    @Override
    public void updateAlpha(int x) {
        // Moves only horizontally, to x, with no off-screen test; y and the size are reported
        // unchanged.
        if (!this.dismissed) {
            this.setX(x);
            this.getLayoutParams().x = this.getX();
            Function4 callback = this.getResultCallback();
            if (callback != null) {
                callback.invoke(x, this.getY(), this.getLayoutParams().width, this.getLayoutParams().height);
            }

            this.getWindowManager().updateViewLayout(this.getRootLayout(), this.getLayoutParams());
        }

    }

    public final void resizeBottomLeft(int x, int y) {
        // The larger drag component decides which side follows the finger, and adding 0.5 before
        // the int cast rounds positive sizes to nearest. Horizontal: dragging left by 20 on a 400
        // by 225 window gives width 420, newX 20 less and height 236. Vertical: height grows by y
        // and the left edge shifts to keep the right edge in place. newY stays -1, so the top is
        // fixed.
        if (Math.abs(x) > Math.abs(y)) {
            this.newWidth = this.getLayoutParams().width - x;
            this.newX = this.getX() + x;
            this.newHeight = (int)((float)this.newWidth / this.aspectRatio + 0.5F);
        } else {
            this.newHeight = this.getLayoutParams().height + y;
            int width = this.getLayoutParams().width;
            this.newWidth = (int)((float)this.newHeight * this.aspectRatio + 0.5F);
            this.newX = this.getX() + width - this.newWidth;
        }

    }

    public final void resizeTopLeft(int x, int y) {
        // Anchors the bottom-right corner by moving both newX and newY; a horizontal drag of -20
        // on 400 by 225 gives 420 by 236, with newX 20 less and newY 11 less.
        if (Math.abs(x) > Math.abs(y)) {
            this.newWidth = this.getLayoutParams().width - x;
            this.newX = this.getX() + x;
            int height = this.getLayoutParams().height;
            this.newHeight = (int)((float)this.newWidth / this.aspectRatio + 0.5F);
            this.newY = this.getY() + height - this.newHeight;
        } else {
            this.newHeight = this.getLayoutParams().height - y;
            this.newY = this.getY() + y;
            int width = this.getLayoutParams().width;
            this.newWidth = (int)((float)this.newHeight * this.aspectRatio + 0.5F);
            this.newX = this.getX() + width - this.newWidth;
        }

    }

    public final void resizeBottomRight(int x, int y) {
        // Only the size changes; newX and newY remain -1, so the top-left corner stays where it
        // is.
        if (Math.abs(x) > Math.abs(y)) {
            this.newWidth = this.getLayoutParams().width + x;
            this.newHeight = (int)((float)this.newWidth / this.aspectRatio + 0.5F);
        } else {
            this.newHeight = this.getLayoutParams().height + y;
            this.newWidth = (int)((float)this.newHeight * this.aspectRatio + 0.5F);
        }

    }

    public final void resizeTopRight(int x, int y) {
        // Keeps the bottom-left corner fixed: newY moves by the height change while newX stays -1.
        if (Math.abs(x) > Math.abs(y)) {
            this.newWidth = this.getLayoutParams().width + x;
            int height = this.getLayoutParams().height;
            this.newHeight = (int)((float)this.newWidth / this.aspectRatio + 0.5F);
            this.newY = this.getY() + height - this.newHeight;
        } else {
            this.newHeight = this.getLayoutParams().height - y;
            this.newY = this.getY() + y;
            this.newWidth = (int)((float)this.newHeight * this.aspectRatio + 0.5F);
        }

    }

    @Override
    public void resize(int x, int y, int corner) {
        // Resetting both to -1 before the helper runs lets it mark only the coordinates it moves.
        // Corners 0 to 3 select the helpers, and any other value runs none, leaving newWidth and
        // newHeight at their earlier values.
        this.newX = -1;
        this.newY = -1;
        switch(corner) {
            case 0:
                this.resizeTopLeft(x, y);
                break;
            case 1:
                this.resizeBottomLeft(x, y);
                break;
            case 2:
                this.resizeTopRight(x, y);
                break;
            case 3:
                this.resizeBottomRight(x, y);
        }

        // The whole resize is dropped, with no partial clamp, unless the new width lies between
        // minWidth and the screen width and the new height between minHeight and the screen
        // height. On success the scratch fields are reset, moved edges are applied, the callback
        // reports the bounds and the window layout is updated.
        if (this.newWidth <= ScreenHelper.INSTANCE.getScreenWidth(this.getContext()) && this.newWidth >= this.minWidth && this.newHeight <= ScreenHelper.INSTANCE.getScreenHeight(this.getContext()) && this.newHeight >= this.minHeight) {
            this.getLayoutParams().width = this.newWidth;
            this.getLayoutParams().height = this.newHeight;
            this.newWidth = 0;
            this.newHeight = 0;
            if (this.newX != -1) {
                this.getLayoutParams().x = this.newX;
                this.setX(this.getLayoutParams().x);
                this.newX = -1;
            }

            if (this.newY != -1) {
                this.getLayoutParams().y = this.newY;
                this.setY(this.getLayoutParams().y);
                this.newY = -1;
            }

            Function4 callback = this.getResultCallback();
            if (callback != null) {
                callback.invoke(this.getX(), this.getY(), this.getLayoutParams().width, this.getLayoutParams().height);
            }

            this.getWindowManager().updateViewLayout(this.getRootLayout(), this.getLayoutParams());
        }

    }

    @Override
    public void animateTo(final int width, int height, @NotNull PointF pivotPoint,
                          @Nullable final Function0 onEnd) {
        Intrinsics.checkParameterIsNotNull(pivotPoint, "pivotPoint");
        // A running animation is cancelled first, which also fires its end listener and therefore
        // its onEnd.
        if (this.animator != null && this.animator.isRunning()) {
            if (this.animator == null) {
                Intrinsics.throwNpe();
            }

            this.animator.cancel();
        }

        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        // Duration in milliseconds equals the width change, so 400 to 640 takes 240 ms and an
        // equal width takes 0 ms; the height does not affect it.
        this.animator.setDuration((long)Math.abs(this.getLayoutParams().width - width));
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        // Per-frame work goes to BoundsAnimListener with the target size, pivot and callback, and
        // AnimationEndListener runs onEnd when the animation ends.
        this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new BoundsAnimListener(this, width, pivotPoint, height, onEnd)));
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        this.animator.addListener((Animator.AnimatorListener)(new AnimationEndListener(this, width, pivotPoint, height, onEnd)));
        if (this.animator == null) {
            Intrinsics.throwNpe();
        }

        this.animator.start();

    }


    public FloatWindowView(@NotNull Context context) {
        super(context);
        // newX and newY start at the -1 marker for "unchanged", and the ratio stays 1 until
        // setSize runs.
        this.aspectRatio = 1.0F;
        this.newX = -1;
        this.newY = -1;
        Intrinsics.checkParameterIsNotNull(context, "context");
        // RGBA_8888 pixels, a fixed flag value that the attach methods later OR more flags onto,
        // no window animation style and a black root background.
        this.getLayoutParams().format = PixelFormat.RGBA_8888;
        this.getLayoutParams().flags = 66344;
        this.getLayoutParams().windowAnimations = 0;
        this.getRootLayout().setBackgroundColor(Color.BLACK);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

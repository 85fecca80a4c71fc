/*
 * Holds the settings of a floating popup and passes itself to a FloatWindowPresenter in build. The
 * setters chain and may be called in any order. Size and offset ratios are turned into pixels at
 * once from the current screen size, while the minimum size is worked out only in build from the
 * final width and height. build stores the presenter in PopupManager under the tag before
 * returning it.
 */
package player.floatwindow.builder;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.Gravity;

import app.permission.ScreenHelper;
import app.ui.popup.Popup;
import app.ui.popup.PopupListener;

import com.ixnobex.feature.player.ui.floatwindow.PopupManager;
import com.ixnobex.feature.player.ui.floatwindow.interfaces.BaseFloatControllerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import player.floatwindow.impl.FloatWindowPresenter;

/**
 * Collects the size, place and behaviour of a float window; build() makes the window and keeps it
 * under its tag. Ratios with orientation 0 are fractions of the screen width, with 1 fractions of
 * the screen height.
 */
public class FloatWindowBuilder {
    /**
     * Kept as the application context, so the builder holds no activity; screen sizes are read
     * from it.
     */
    public final Context applicationContext;
    public int width;
    public int height;
    /**
     * The default anchor is top and start; no setter here changes it.
     */
    public int gravity = Gravity.TOP | Gravity.START;
    public int xOffset;
    public int yOffset;
    public int minWidth;
    public int minHeight;
    /**
     * While this is 0 or below, build leaves minWidth and minHeight as they are.
     */
    public float minSizeRatio;
    public int padding;
    public boolean dismissible;
    public String tag;
    public BaseFloatControllerView controllerView;
    public Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> resultCallback;
    public PopupListener popupListener;
    /**
     * 1 means the window cannot be dragged.
     */
    public int dragMode;
    /**
     * Null unless setInterpolator is called.
     */
    public TimeInterpolator interpolator;
    /**
     * 300 unless the field is written directly; there is no setter for it.
     */
    public long duration = 300;
    /**
     * 2 snaps the window to the nearer side after a drag; 3 takes it back to its offsets.
     */
    public int moveType = 2;
    public int leftMargin;
    public int rightMargin;

    public FloatWindowBuilder(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Any orientation other than 0 picks the screen height, so 2 acts like 1.
     */
    public final int screenSide(int orientation) {
        return orientation == 0 ? ScreenHelper.INSTANCE.getScreenWidth(applicationContext)
                : ScreenHelper.INSTANCE.getScreenHeight(applicationContext);
    }

    public FloatWindowBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public FloatWindowBuilder setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public FloatWindowBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FloatWindowBuilder setContentView(BaseFloatControllerView view) {
        this.controllerView = view;
        return this;
    }

    public FloatWindowBuilder setCallback(Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback) {
        this.resultCallback = callback;
        return this;
    }

    public FloatWindowBuilder setListener(PopupListener listener) {
        this.popupListener = listener;
        return this;
    }

    public FloatWindowBuilder setWidthRatio(int orientation, float ratio) {
        // Truncated toward zero: on a 1080-pixel-wide screen, ratio 0.5 gives 540 and 0.333 gives
        // 359.
        width = (int) (screenSide(orientation) * ratio);
        return this;
    }

    public FloatWindowBuilder setHeightRatio(int orientation, float ratio) {
        height = (int) (screenSide(orientation) * ratio);
        return this;
    }

    /**
     * Shares xOffset with setX, so whichever of the two is called last wins.
     */
    public FloatWindowBuilder setXRatio(int orientation, float ratio) {
        xOffset = (int) (screenSide(orientation) * ratio);
        return this;
    }

    public FloatWindowBuilder setYRatio(int orientation, float ratio) {
        yOffset = (int) (screenSide(orientation) * ratio);
        return this;
    }

    /**
     * Only the right margin has a ratio setter; leftMargin stays 0 unless the field is written
     * directly.
     */
    public FloatWindowBuilder setRightRatio(int orientation, float ratio) {
        rightMargin = (int) (screenSide(orientation) * ratio);
        return this;
    }

    /**
     * The window cannot be made smaller than ratio of the size it is built with.
     */
    public FloatWindowBuilder setMinSizeRatio(int orientation, float ratio) {
        // Only stored here; build multiplies the final width and height by it, so a later setWidth
        // or setHeight still counts.
        minSizeRatio = ratio;
        return this;
    }

    public FloatWindowBuilder setX(int x) {
        xOffset = x;
        return this;
    }

    public FloatWindowBuilder setY(int y) {
        yOffset = y;
        return this;
    }

    public FloatWindowBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public FloatWindowBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public Popup build() {
        if (minSizeRatio > 0) {
            // Example: width 600, height 400 and ratio 0.5 give a minimum of 300 by 200, each
            // truncated toward zero.
            minWidth = (int) (width * minSizeRatio);
            minHeight = (int) (height * minSizeRatio);
        }
        FloatWindowPresenter popup = new FloatWindowPresenter(this);
        // The presenter is stored in PopupManager under the tag and also returned to the caller.
        PopupManager.put(tag, popup);
        return popup;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> getResultCallback() {
        return resultCallback;
    }

    public BaseFloatControllerView getControllerView() {
        return controllerView;
    }

    public PopupListener getPopupListener() {
        return popupListener;
    }

    public int getDragMode() {
        return dragMode;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    /**
     * The only setter that does not return the builder, so it cannot be chained.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public int getMoveType() {
        return moveType;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }
}

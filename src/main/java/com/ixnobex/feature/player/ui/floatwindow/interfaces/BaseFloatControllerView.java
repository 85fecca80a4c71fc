package com.ixnobex.feature.player.ui.floatwindow.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls drawn over the float window. The window's touch listeners report touches and taps
 * on the control areas here, and each is routed to the hook of that control.
 */
public abstract class BaseFloatControllerView extends FrameLayout {

    public BaseFloatControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitLayout();
    }

    public abstract void onInitLayout();

    public abstract void scheduleAutoHide();

    public abstract void cancelAutoHide();

    public abstract boolean isActive();

    public abstract void setActive(boolean active);

    public abstract void toggleActive();

    public abstract void onPlayClicked();

    public abstract void onCloseClicked();

    public abstract void onZoomClicked();

    public abstract void onPlayBackgroundClicked();

    public abstract Rect getZoomTouchRect();

    public abstract Rect getCloseTouchRect();

    public abstract Rect getFullScreenTouchRect();

    public abstract Rect getPlayBackgroundRect();

    /**
     * A finger is down: the controls stay while it is.
     */
    public void onTouchDown() {
        cancelAutoHide();
    }

    public void onTouchUp() {
        scheduleAutoHide();
    }

    public void onSingleTapped() {
        toggleActive();
    }

    /**
     * A double tap on the window takes the video back to its page.
     */
    public void onDoubleTapped() {
        onCloseClicked();
    }

    /**
     * The close control ends float play.
     */
    public void onCloseClick() {
        onPlayClicked();
    }

    /**
     * The full-screen control takes the video back to its page.
     */
    public void onFullScreenClick() {
        onZoomClicked();
    }

    /**
     * The zoom control steps the window size.
     */
    public void onZoomClick() {
        onPlayBackgroundClicked();
    }

    /**
     * The background-play control only keeps the controls on screen a while longer.
     */
    public void onPlayBackgroundClick() {
        cancelAutoHide();
        scheduleAutoHide();
    }
}

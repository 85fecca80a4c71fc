/*
 * Upright seek bar that lets the stock horizontal SeekBar work in swapped coordinates. Sizes and
 * measure specs are swapped, the canvas is turned before drawing, and touches are mapped to
 * progress by hand instead of through the superclass.
 */
package com.ixnobex.feature.player.base.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Kept so the touch handling can fire the start and stop tracking callbacks itself.
     */
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping makes the superclass lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures with swapped specs, then swaps the result back into the view's own width and
        // height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After a quarter turn counter-clockwise, shifting by the height brings the horizontal
        // drawing back into view, running from bottom to top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size pass so the thumb is placed for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (height > 0) {
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                // Uses the distance from the bottom padding edge over the track height, clamped to
                // 0..1. For example, height 200, no padding, a touch at y 50 and max 100 give 150
                // / 200, so progress is 75.
                setProgress(Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height))));
            }
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
        // Every event is consumed while enabled; a disabled bar returns false so the event can go
        // to its parents.
        return true;
    }
}

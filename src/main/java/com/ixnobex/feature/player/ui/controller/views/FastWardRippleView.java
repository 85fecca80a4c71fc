/*
 * Draws a translucent white filled circle whose center and size are set from outside, and each
 * setter redraws it.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The light circle that spreads from where the screen was double-tapped to seek.
 */
public class FastWardRippleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float centerX;
    public float centerY;
    public float progress;

    public FastWardRippleView(Context context) {
        this(context, null);
    }

    public FastWardRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x33, 0xff, 0xff, 0xff));
    }

    public void setRippleCenter(float x, float y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    /**
     * 0 shows no ripple; 1 covers the view.
     */
    public void setRippleProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius grows with the longer side, so progress 1 covers the view from any center. On
        // a 1080 x 600 view, progress 0.5 gives a radius of 540 px.
        float radius = progress * Math.max(getWidth(), getHeight());
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}

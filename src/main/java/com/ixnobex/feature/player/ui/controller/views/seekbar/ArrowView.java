/*
 * Draws a filled triangle pointing down, 12dp wide and 7dp tall, in the colour passed to setColor.
 * The path is built once in the constructor, and onMeasure always reports that size, ignoring the
 * parent's measure specs.
 */
package com.ixnobex.feature.player.ui.controller.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

public class ArrowView extends View {
    public final int width;
    public final int height;
    public final Path path;
    public final Paint paint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        width = ScreenUtils.dpToPx(context, 12);
        height = ScreenUtils.dpToPx(context, 7);

        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        // The apex sits at the horizontal middle of the bottom edge. If dpToPx gives 24 and 14,
        // the corners are (0,0), (24,0) and (12,14).
        path.lineTo((float) width / 2, height);
        path.close();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidate triggers a redraw so the new colour shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }
}

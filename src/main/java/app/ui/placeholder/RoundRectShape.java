/*
 * A rectangle shape drawn with rounded corners of one fixed radius, measured in canvas units.
 */
package app.ui.placeholder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public final class RoundRectShape extends RectShape {
    public final int radius;

    public RoundRectShape(int i) {
        this.radius = i;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The rectangle spans the shape's current size, as set by its resize.
        RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        int i = this.radius;
        // The same radius is used for both corner axes, so a radius of 8 gives circular corners 8
        // units across.
        canvas.drawRoundRect(rectF, (float) i, (float) i, paint);
    }
}

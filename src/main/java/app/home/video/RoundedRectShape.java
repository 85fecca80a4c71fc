/*
 * Rectangle shape for a ShapeDrawable that draws itself as a rounded rectangle filling its current
 * width and height.
 */
package app.home.video;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedRectShape extends RectShape {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        RectF bounds = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
        // The int radius is cast to float and used for both corner axes; a radius of 8 on a 100 by
        // 40 shape gives circular 8-unit corners.
        canvas.drawRoundRect(bounds, (float) this.radius, (float) this.radius, paint);
    }

    public RoundedRectShape(int radius) {
        super();
        this.radius = radius;
    }

    public final int radius;
}

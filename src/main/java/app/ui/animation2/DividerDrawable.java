/*
 * Draws a filled horizontal line in the paint's color inside the drawable's bounds. setBounds
 * copies the bounds into a RectF that draw reads, so bounds must be set before the first draw. A
 * height of 0, or a height at least as tall as the bounds, fills the whole rectangle; a thinner
 * line is placed by gravity. setSize requests a redraw, but setGravity and setColor do not.
 */
package app.ui.animation2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DividerDrawable extends Drawable {
    /**
     * Gravity values; setGravity accepts only these three and throws IllegalArgumentException for
     * any other.
     */
    public static int BOTTOM = 2;
    public static int CENTER = 1;
    public static final DividerCompanion Companion = new DividerCompanion();
    public static final int TOP = 0;
    public RectF bounds;
    public final int color;
    public int gravity = CENTER;
    public int height;
    public final Paint paint;
    public int width;

    public static final class DividerCompanion {
        public DividerCompanion() {
        }

        public DividerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getCenter() {
            return DividerDrawable.getCenterGravity();
        }
    }

    public static final int getCenterGravity() {
        return CENTER;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so the view system does not treat the drawable as opaque.
        return -3;
    }

    public DividerDrawable(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // -16777216 is opaque black as an ARGB int; setColor later changes the paint but not this
        // field.
        this.color = -16777216;
        // Intrinsic width starts at 2dp in pixels for this display, and height starts at 0, which
        // means the line fills the bounds.
        this.width = dpToPx(context, 2.0f);
        this.paint = new Paint();
        this.paint.setColor(this.color);
        this.paint.setAntiAlias(true);
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
    }

    public final void setGravity(int gravity) {
        if (gravity == TOP || gravity == CENTER || gravity == BOTTOM) {
            this.gravity = gravity;
            return;
        }
        throw new IllegalArgumentException("Gravity must be one of 0(DividerDrawable.TOP)、1(DividerDrawable.CENTER) and 2(DividerDrawable.BOTTOM)");
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidateSelf();
    }

    public final int dpToPx(Context context, float dp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 2dp at density
        // 2.75 gives 5.5 + 0.5 = 6.
        return (int) ((dp * resources.getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public final int getIntrinsicHeight() {
        return super.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        canvas.drawColor(0);
        RectF rect = this.bounds;
        if (this.height == 0) {
            if (rect == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            canvas.drawRect(rect, this.paint);
            return;
        }
        float lineHeight = (float) this.height;
        if (rect == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (lineHeight >= rect.height()) {
            canvas.drawRect(rect, this.paint);
        } else {
            // A line thinner than the bounds is placed at the top, center or bottom.
            float bottom = rect.bottom;
            // Half the spare height, truncated. Bounds 10 tall with a 4-pixel line give inset 3:
            // TOP draws from top to bottom minus 6, CENTER from top+3 to bottom-3, and BOTTOM from
            // top+6 to bottom, each 4 pixels tall. With an odd spare height, as with 11 and 4,
            // truncation makes each band one pixel taller than height.
            int inset = (int) ((rect.height() - ((float) this.height)) / ((float) 2));
            int currentGravity = this.gravity;
            if (currentGravity == TOP) {
                canvas.drawRect(rect.left, rect.top, rect.right, bottom - ((float) (inset * 2)), this.paint);
            } else if (currentGravity == CENTER) {
                canvas.drawRect(rect.left, rect.top + ((float) inset), rect.right, bottom - ((float) inset), this.paint);
            } else if (currentGravity == BOTTOM) {
                canvas.drawRect(rect.left, rect.top + ((float) (2 * inset)), rect.right, bottom, this.paint);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        this.bounds = new RectF((float) left, (float) top, (float) right, (float) bottom);
    }
}

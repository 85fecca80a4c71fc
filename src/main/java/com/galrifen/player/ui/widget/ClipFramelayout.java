/*
 * Frame layout that draws its content with all four corners rounded, using a radius read from a
 * dimension resource. Each draw renders the children into an offscreen bitmap, then combines it
 * with a rounded-rectangle mask so pixels outside the corners become transparent. If a bitmap
 * cannot be allocated, it draws unclipped instead.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClipFramelayout extends FrameLayout {

    public final float cornerRadius;
    /**
     * Eight values, one x and y pair per corner. Every entry gets the same radius, so all four
     * corners match.
     */
    public final float[] cornerRadii = new float[8];
    /**
     * Used both to paint the mask and to composite, so its transfer mode must be cleared after
     * each masked draw.
     */
    public Paint paint = new Paint();

    /**
     * The mask is view-sized and created anew on each draw. Under DST_IN only its alpha matters,
     * and the opaque grey fills exactly the rounded rectangle.
     */
    public final Bitmap createMaskBitmap() {
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        paint.setColor(Color.GRAY);
        canvas.drawPath(clipPath, paint);

        return bm;
    }

    @Override
    public void draw(Canvas mcanvas) {
        if (mcanvas == null) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(
                    mcanvas.getWidth(),
                    mcanvas.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            super.draw(canvas);

            // Compositing happens in its own layer, so DST_IN cuts away only this view's pixels
            // and not what the parent drew beneath.
            int sc = mcanvas.saveLayer(null, null, 31);
            Bitmap bm = createMaskBitmap();
            mcanvas.drawBitmap(bitmap, 0, 0, paint);
            // DST_IN keeps the content only where the mask is opaque, which removes the area
            // outside the rounded corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mcanvas.drawBitmap(bm, 0, 0, paint);
            // Cleared so the next draw of the content bitmap blends normally.
            paint.setXfermode(null);
            mcanvas.restoreToCount(sc);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // If either bitmap cannot be allocated, the view falls back to an ordinary draw with
            // square corners.
            super.draw(mcanvas);
        }
    }
    
    public ClipFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        cornerRadius = getResources().getDimension(R.dimen.qb_px_4);
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }
        // Clears the will-not-draw flag that a ViewGroup sets by default, so this view's own
        // drawing runs.
        setWillNotDraw(false);
    }
    
    public ClipFramelayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public ClipFramelayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * In the mask argument, bit 2 drops attrs and bit 4 zeroes defStyleAttr. The one-argument
     * constructor passes 6, clearing both; the two-argument constructor passes 4, which keeps
     * attrs. The last argument is unused.
     */
    public ClipFramelayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, DefaultConstructorMarker defaultConstructorMarker) {
        this(
            context, 
            (defStyleRes & 2) != 0 ? null : attributeSet, 
            (defStyleRes & 4) != 0 ? 0 : defStyleAttr
        );
    }
}

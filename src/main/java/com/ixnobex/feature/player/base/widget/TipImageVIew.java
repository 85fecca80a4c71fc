/*
 * Image view that paints a red dot over its image near the top right corner while needTip is true.
 * The flag is held by a TipImageInvalidator delegate reached through the NEED_TIP property
 * reference, and onDraw reads it on every pass. The padding setters move the dot inward and
 * request a redraw.
 */
package com.ixnobex.feature.player.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.player.tip.observer.TipImageInvalidator;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * An icon that can show a red dot in its top right corner, telling the user something new is
 * behind it. The dot is redrawn whenever needTip changes.
 */
public class TipImageVIew extends AppCompatImageView {
    /**
     * Kotlin property reference for needTip, handed to the delegate on each get and set.
     */
    public static final KProperty NEED_TIP = Reflection.mutableProperty1(
            new MutablePropertyReference1Impl(TipImageVIew.class, "needTip", "getNeedTip()Z", 0));

    public final TipImageInvalidator needTip = new TipImageInvalidator(false, false, this);
    public final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int tipPaddingRight;
    public int tipPaddingTop;

    public TipImageVIew(Context context) {
        this(context, null);
    }

    public TipImageVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipPaint.setColor(Color.RED);
    }

    public boolean getNeedTip() {
        // The delegate returns an object, which is unboxed here to boolean.
        return (Boolean) needTip.getValue(this, NEED_TIP);
    }

    public void setNeedTip(boolean need) {
        needTip.setValue(this, NEED_TIP, need);
    }

    public void setTipPaddingRight(int padding) {
        tipPaddingRight = padding;
        // Uses postInvalidate, so the padding can be changed from any thread.
        postInvalidate();
    }

    public void setTipPaddingTop(int padding) {
        tipPaddingTop = padding;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getNeedTip()) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // Drawn after the image so the dot sits on top. At density 2 the radius is 8 px, so in
            // a 100 px wide view with no padding the centre is at (92, 8), touching the top and
            // right edges.
            canvas.drawCircle(getWidth() - tipPaddingRight - radius, tipPaddingTop + radius, radius, tipPaint);
        }
    }
}

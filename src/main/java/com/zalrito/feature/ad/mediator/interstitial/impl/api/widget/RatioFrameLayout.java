/*
 * Makes its height follow its width: at measure time the height becomes the width times a ratio
 * read once from XML attributes. The width passes through unchanged, and a ratio of zero or below
 * leaves the parent's height spec as it is.
 */
package com.zalrito.feature.ad.mediator.interstitial.impl.api.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalrito.feature.ad.sdk.R;

public final class RatioFrameLayout extends FrameLayout {
    /**
     * Falls back to 0.55 when the layout does not set the attribute; zero or a negative value
     * turns the width-based height off.
     */
    public final float ratio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_ratio, 0.55f);
        // The TypedArray must be recycled once the value has been copied out.
        typedArray.recycle();
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0) {
            // The product is truncated and forced EXACTLY, so a 400 px width with ratio 0.55 gives
            // an exact 220 px height whatever the parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width * ratio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

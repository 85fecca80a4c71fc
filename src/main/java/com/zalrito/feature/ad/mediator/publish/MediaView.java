/*
 * A frame layout that can cap its measured height and that holds a corner radius, both read from
 * XML attributes in the constructor. Only onMeasure uses the stored values; the corner radius is
 * only exposed through getCornerRadius. Both fields are public and non-final, so a later write
 * changes the next measure pass.
 */
package com.zalrito.feature.ad.mediator.publish;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalrito.feature.ad.mediator.R;

public class MediaView extends FrameLayout {
    public int cornerRadius = 0;
    /**
     * Any value of zero or below, including this -1 default, means no cap.
     */
    public int maxHeight = -1;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaView, defStyleAttr, 0);
        // The current field values act as defaults when the attributes are absent; the radius is
        // rounded to whole pixels, the cap truncated.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.MediaView_cornerRadius, cornerRadius);
        maxHeight = typedArray.getDimensionPixelOffset(R.styleable.MediaView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);

            // The mode is kept and only the size is clamped, so EXACTLY 800 with a 500 cap becomes
            // EXACTLY 500, while an UNSPECIFIED spec stays unbounded.
            size = size > maxHeight ? maxHeight : size;

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * A frame layout that forwards shown and hidden events to one optional listener as true or false.
 * Callers call notifyShown and notifyHidden, and the view itself never calls them.
 */
package com.zalrito.feature.ad.mediator.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    /**
     * Holds a single listener; setting it again replaces the previous one, and null silences both
     * notify methods.
     */
    public OnAdVisibilityListener visibilityListener;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyShown() {
        // Reads the field once into a local, so a reassignment after the null check cannot lead to
        // a call on null.
        OnAdVisibilityListener listener = visibilityListener;
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public void notifyHidden() {
        OnAdVisibilityListener listener = visibilityListener;
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    public void setOnAdActionListener(OnAdVisibilityListener listener) {
        visibilityListener = listener;
    }

    public interface OnAdVisibilityListener {
        void onVisibilityChanged(boolean shown);
    }
}

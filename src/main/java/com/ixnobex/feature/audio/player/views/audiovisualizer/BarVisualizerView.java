package com.ixnobex.feature.audio.player.views.audiovisualizer;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.audio.playing.bars.BarAnimationListener;

/**
 * Bars of the FFT magnitudes: each update animates the bars from their last heights to the new
 * ones while the paint fades.
 */
public class BarVisualizerView extends BaseVisualizerView {

    public static final int BAR_COUNT = 32;

    /**
     * Bar heights as fractions of the view height, 0 to 1.
     */
    public float[] mData = new float[BAR_COUNT];

    public ValueAnimator animator;

    public BarVisualizerView(Context context) {
        this(context, null);
    }

    public BarVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void update(byte[] fft) {
        if (fft == null || fft.length < 4) {
            return;
        }
        // fft holds the real and imaginary parts of each frequency bin after the DC and Nyquist
        // values; the lower half of the bins is spread over the bars.
        int bins = (fft.length - 2) / 2;
        int perBar = Math.max(1, bins / 2 / BAR_COUNT);
        float[] target = new float[BAR_COUNT];
        for (int i = 0; i < BAR_COUNT; i++) {
            float sum = 0;
            for (int j = 0; j < perBar; j++) {
                int k = 2 + 2 * (i * perBar + j);
                if (k + 1 >= fft.length) {
                    break;
                }
                sum += (float) Math.hypot(fft[k], fft[k + 1]);
            }
            // The largest magnitude of a byte pair is about 181.
            target[i] = Math.min(1f, sum / perBar / 128f);
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new FloatArrayEvaluator(), mData.clone(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new BarAnimationListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float slot = (float) width / BAR_COUNT;
        float gap = slot / 4;
        for (int i = 0; i < mData.length; i++) {
            float top = height - mData[i] * height;
            canvas.drawRect(i * slot + gap / 2, top, (i + 1) * slot - gap / 2, height, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public static class FloatArrayEvaluator implements TypeEvaluator<float[]> {
        @Override
        public float[] evaluate(float fraction, float[] start, float[] end) {
            float[] value = new float[end.length];
            for (int i = 0; i < end.length; i++) {
                value[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            return value;
        }
    }
}

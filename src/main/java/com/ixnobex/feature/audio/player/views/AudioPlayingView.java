/*
 * Draws a row of thin bars whose heights are driven by animators while the view plays. start gives
 * each Pointer its own endless 0-to-π animator, and each animator's update listener is handed the
 * view, the bar index and that Pointer. Each Pointer stores the height it is told, and onDraw
 * reads those heights to paint bars upward from the bottom padding. stop cancels the animators and
 * zeroes every height, and detaching from the window calls stop.
 */
package com.ixnobex.feature.audio.player.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.audio.playing.PlayingAnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "now playing" bars: pointerNum vertical bars that rise and fall out of step while started.
 */
public class AudioPlayingView extends View {

    /**
     * Told the new height of one bar on each animation frame.
     */
    public interface Listener {
        void onHeightChanged(float height);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Pointer per bar, rebuilt by initPointers; start binds its animators to these exact
     * objects.
     */
    public final List<Pointer> pointers = new ArrayList<>();
    /**
     * The animators of the current run, one per Pointer; empty while stopped.
     */
    public final List<ValueAnimator> animators = new ArrayList<>();
    public int pointerNum = 3;
    public float pointerWidth;
    public boolean playing;

    public AudioPlayingView(Context context) {
        this(context, null);
    }

    public AudioPlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default bar width is 2 dp in pixels, e.g. 6 px at density 3.
        pointerWidth = 2 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        initPointers();
    }

    /**
     * Height the bars may use: the view height less the bottom padding.
     */
    public static float contentHeight(AudioPlayingView view) {
        return view.getHeight() - view.getPaddingBottom();
    }

    public void setPointerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPointerWidth(float width) {
        pointerWidth = width;
        invalidate();
    }

    public void setPointerNum(int num) {
        pointerNum = num;
        initPointers();
        // Running animators still point at the discarded Pointers, so the run is rebuilt; stop
        // comes first because start returns at once while playing is true.
        if (playing) {
            stop();
            start();
        }
    }

    public final void initPointers() {
        pointers.clear();
        for (int i = 0; i < pointerNum; i++) {
            pointers.add(new Pointer());
        }
    }

    public void start() {
        // Repeated start calls would otherwise stack a second animator on each bar.
        if (playing) {
            return;
        }
        playing = true;
        for (int i = 0; i < pointers.size(); i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) Math.PI);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new PlayingAnimationListener(this, i, pointers.get(i)));
            animator.start();
            animators.add(animator);
        }
    }

    public void stop() {
        playing = false;
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        for (Pointer pointer : pointers) {
            pointer.height = 0;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animators so they stop running once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pointers.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        // Equal gaps go before, between and after the bars: with width 100, no padding and 3 bars
        // of 6 px, space is (100 - 18) / 4 = 20.5, and the bars start at x = 20.5, 47 and 73.5.
        float space = (getWidth() - getPaddingLeft() - getPaddingRight() - count * pointerWidth) / (count + 1);
        float bottom = contentHeight(this);
        // A stopped bar keeps a stub of one bar width so the view still reads as bars.
        for (int i = 0; i < count; i++) {
            float x = left + space * (i + 1) + pointerWidth * i;
            float height = Math.max(pointers.get(i).height, pointerWidth);
            canvas.drawRect(x, bottom - height, x + pointerWidth, bottom, paint);
        }
    }

    public static class Pointer implements Listener {
        public float height;

        @Override
        public void onHeightChanged(float height) {
            this.height = height;
        }
    }
}

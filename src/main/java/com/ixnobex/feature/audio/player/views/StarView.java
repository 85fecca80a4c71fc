/*
 * Keeps 24 stars as fractional positions plus a phase each, and twinkles them with one endless
 * 3-second animator; onDraw turns the animator's current value into every star's alpha. refresh
 * replaces the animator and draws new positions and phases unless inPlayer is set. reset cancels
 * the animator, after which onDraw paints nothing. Activity lifecycle callbacks are registered on
 * the application while the view is attached and removed when it detaches.
 */
package com.ixnobex.feature.audio.player.views;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.audio.playing.StarAnimatorListener;
import app.audio.playing.StarLifecycleCallbacks;
import app.audio.playing.StarRefreshAction;

import java.util.Random;

import kotlin.jvm.functions.Function0;

/**
 * Twinkling stars behind the main screen. They are laid out anew and start twinkling on refresh
 * (2 s after the activity resumes), and stop on reset (activity stopped, or the player opened).
 */
public class StarView extends View {

    public static final int STAR_COUNT = 24;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    /**
     * Star positions are fractions from 0 to 1 of the view's width and height, so a resize keeps
     * the layout in proportion.
     */
    public final float[] starX = new float[STAR_COUNT];
    public final float[] starY = new float[STAR_COUNT];
    /**
     * Each star's offset within the twinkle cycle, so the stars do not brighten together.
     */
    public final float[] starPhase = new float[STAR_COUNT];
    public final Function0 refreshAction = new StarRefreshAction(this);
    public ValueAnimator animator;
    public StarLifecycleCallbacks lifecycleCallbacks;
    public boolean inPlayer;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public static Function0 getRefreshAction(StarView view) {
        return view.refreshAction;
    }

    public static void refresh(StarView view) {
        // Cancels any running animator first, so a repeated refresh leaves only one.
        view.reset();
        if (view.inPlayer) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            view.starX[i] = view.random.nextFloat();
            view.starY[i] = view.random.nextFloat();
            view.starPhase[i] = view.random.nextFloat();
        }
        view.animator = ValueAnimator.ofFloat(0f, 1f);
        view.animator.setDuration(3000);
        view.animator.setRepeatCount(ValueAnimator.INFINITE);
        view.animator.addUpdateListener(new StarAnimatorListener(view));
        view.animator.start();
    }

    public static void reset(StarView view) {
        view.reset();
    }

    public final void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws so the stars disappear, since onDraw returns early without an animator.
        invalidate();
    }

    public void onEnterPlayer() {
        // While inPlayer is true, refresh stops right after reset, so the stars stay hidden until
        // onLeavePlayer.
        inPlayer = true;
        reset();
    }

    public void onLeavePlayer() {
        inPlayer = false;
        refresh(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered once per attachment; the application context must be an Application for the
        // cast to hold.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new StarLifecycleCallbacks(this, getContext());
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (lifecycleCallbacks != null) {
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float fraction = (Float) animator.getAnimatedValue();
        // Each star is a dot with a radius of 1.5 dp.
        float size = 1.5f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < STAR_COUNT; i++) {
            double wave = Math.sin(2 * Math.PI * (fraction + starPhase[i]));
            // Alpha follows a sine around 127: a wave of 1 gives 255, 0 gives 127, and -1 gives
            // -1, which max clamps to 0.
            paint.setAlpha(Math.max(0, (int) (127 + 128 * wave)) & 0xff);
            canvas.drawCircle(starX[i] * getWidth(), starY[i] * getHeight(), size, paint);
        }
    }
}

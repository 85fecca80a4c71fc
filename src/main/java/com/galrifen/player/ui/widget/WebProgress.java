package com.galrifen.player.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.placeholder.WebProgressAnimationListener;

/**
 * Thin loading bar over a web page. It fills to the page's progress and fades out at 100; the
 * fade's end hides it and starts it again from 0.
 */
public class WebProgress extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int progress;
    public ObjectAnimator fadeAnimator;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public int getWebProgress() {
        return progress;
    }

    public void setWebProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (this.progress >= 100) {
            if (fadeAnimator == null) {
                fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
                fadeAnimator.setDuration(300);
                fadeAnimator.addListener(new WebProgressAnimationListener(this));
                fadeAnimator.start();
            }
        } else {
            if (fadeAnimator != null) {
                // a new load during the fade: stop it without hiding the bar
                ObjectAnimator fade = fadeAnimator;
                fadeAnimator = null;
                fade.removeAllListeners();
                fade.cancel();
            }
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        }
    }

    public static void onAnimationFinished(WebProgress webProgress) {
        webProgress.fadeAnimator = null;
        webProgress.setVisibility(View.GONE);
        webProgress.progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}

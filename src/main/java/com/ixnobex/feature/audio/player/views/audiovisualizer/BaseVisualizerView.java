package com.ixnobex.feature.audio.player.views.audiovisualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn from the audio data of the playing session. Subclasses turn each batch given to
 * update into what onDraw shows.
 */
public abstract class BaseVisualizerView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseVisualizerView(Context context) {
        this(context, null);
    }

    public BaseVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public static Paint getPaint(BaseVisualizerView view) {
        return view.paint;
    }

    public abstract void update(byte[] data);
}

/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius, sized from the part of the
 * view visible on screen. Null arguments leave the outline untouched.
 */
package app.player.control.anim;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline provider with rounded corners.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final int cornerRadius;
    public final SeekPreviewHolder holder;

    public RoundOutlineProvider(SeekPreviewHolder holder, int radius) {
        this.holder = holder;
        this.cornerRadius = radius;
    }

    @Override
    public void getOutline(View v, Outline o) {
        if (v == null || o == null) return;
        Rect rect = new Rect();
        // Only the width and height of the visible rectangle are used, placed at 0,0; for example,
        // if 300 of 400 px are visible, the outline is 300 wide.
        v.getGlobalVisibleRect(rect);
        o.setRoundRect(new Rect(0, 0, (rect.right - rect.left) - 0, (rect.bottom - rect.top) - 0), (float) cornerRadius);
    }
}

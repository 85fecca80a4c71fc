/*
 * Adjusts one tab's width to fit its label. When run, it measures the text bounds with a Paint at
 * the layout's text size and compares the spare room with the tab padding converted to pixels. It
 * rewrites the tab's layout params only when that room is too small.
 */
package app.ui.animation2;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galrifen.player.ui.widget.xtabLayout.XTabLayout;

public final class TabTextWidthFixer implements Runnable {
    public final XTabLayout tabLayout;
    public final XTabLayout.Tab tab;

    @Override
    public final void run() {
        int width = this.tab.getWidth();
        String text = this.tab.getText();
        // Null or empty text skips measuring, so the width stays unchanged.
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint();
            paint.setTextSize(XTabLayout.getTextSize(this.tabLayout));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // widen the tab when the text leaves less room than the padding
            if (width - bounds.width() < XTabLayout.toPixels(this.tabLayout, XTabLayout.getTabPaddingDp())) {
                // Example: a 100 px tab with 90 px of text and 16 px of padding has 10 px spare,
                // so it becomes 106 px wide.
                int newWidth = bounds.width() + XTabLayout.toPixels(this.tabLayout, XTabLayout.getTabPaddingDp());
                ViewGroup.LayoutParams layoutParams = this.tab.getLayoutParams();
                layoutParams.width = newWidth;
                this.tab.setLayoutParams(layoutParams);
            }
        }

    }

    public TabTextWidthFixer(XTabLayout tabLayout, XTabLayout.Tab tab) {
        this.tabLayout = tabLayout;
        this.tab = tab;
    }
}

/*
 * Deferred action on a SimpleTabLayout, selected by an integer owner code passed at construction.
 */
package app.ui.util;

import android.view.View;
import android.widget.ImageView;

import app.base.prefs.GuidePreferences;

import com.galrifen.player.ui.widget.toolbar.SimpleTabLayout;

public final class TabGuideDismissRunnable implements Runnable {
    public final int owner;
    public final SimpleTabLayout this$0;

    public TabGuideDismissRunnable(SimpleTabLayout obj, int i) {
        this.this$0 = obj;
        this.owner = i;
    }

    @Override
    public final void run() {
        // Hides the guide indicator and stores the guide flag.
        if (this.owner == 1) {
            ImageView indicatorView = this.this$0.indicatorView;
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
            GuidePreferences.putBoolean("ic_floting_guide", true);
        }
    }
}

/*
 * Click handler that switches the home video list between two layouts, updating the toggle icon
 * and telling child lists to relayout. lastHistoryTime is reused as the debounce timestamp shared
 * with the fragment. Each accepted click is logged with the active tab name.
 */
package app.home.video;

import android.view.View;
import android.widget.ImageView;

import com.galrifen.player.ui.fragment.HomeVideoFragment;

import app.util2.StatisticsTracker;

public final class HomeStyleToggleClickListener implements View.OnClickListener {
    public final HomeVideoFragment fragment;

    @Override
    public final void onClick(View v) {
        // Ignores clicks within 400 ms of the previous switch
        if (System.currentTimeMillis() - fragment.getLastHistoryTime() <= 400L) {
            return;
        }

        // layoutType 0 becomes 1 and shows the list icon; 1 becomes 0 and shows the grid icon. Any
        // other value changes neither, but the children are still relaid out.
        int old = fragment.layoutType;
        if (old == 0) {
            ((ImageView)fragment.findViewCached(com.galrifen.player.R.id.ivChangeType)).setImageResource(com.galrifen.videoplayer.R.drawable.icon_list_list);
            fragment.layoutType = 1;
        } else if (old == 1) {
            ((ImageView)fragment.findViewCached(com.galrifen.player.R.id.ivChangeType)).setImageResource(com.galrifen.videoplayer.R.drawable.icon_list_grid);
            fragment.layoutType = 0;
        }

        fragment.updateChildLayouts();
        // Set after the switch, so a second click within 400 ms of this moment is ignored.
        fragment.setLastHistoryTime(System.currentTimeMillis());
        StatisticsTracker.getInstance().trackPageAction("video_list_action", fragment.selectedTab == 0 ? "video_tab" : "folder_tab", "click_style");
    }

    public HomeStyleToggleClickListener(HomeVideoFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Handles the boolean result from the home screen's history bar. A true value records a
 * "not_show_history" action, saves the sw_not_show_history setting and refreshes the history
 * layout with false. It then posts HomeHistoryHideRunnable, which shows the traceless tips after
 * 500 ms. A false value hands the stored index to onHistoryCleared.
 */
package app.home.video;

import com.galrifen.player.R;
import com.galrifen.player.ui.fragment.HomeVideoFragment;
import com.galrifen.player.ui.views.HistoryLayout;

import app.util2.StatisticsTracker;
import app.video.util.PlayerPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeHistoryVisibilityCallback extends Lambda implements Function1 {
    public final HomeVideoFragment fragment;
    public final int index;

    public final void onHistoryVisibilityChanged(boolean visible) {
        if (visible) {
            StatisticsTracker.getInstance().trackPageAction("video_list_action", "history_bar", "not_show_history");

            String key = "sw_not_show_history";
            PlayerPrefs.putSetting(key, true);
            fragment.refreshHistoryLayout(false);
            HistoryLayout historyLayout = (HistoryLayout) fragment.findViewCached(R.id.historyLayout);
            // The 500 ms delay lets the refreshed history layout update on screen before the tips
            // appear; the runnable reaches the fragment through this callback.
            historyLayout.postDelayed(new HomeHistoryHideRunnable(this), 500L);
        } else {
            fragment.onHistoryCleared(index);
        }

    }

    @Override
    public Object invoke(Object value) {
        this.onHistoryVisibilityChanged(((Boolean)value).booleanValue());
        return Unit.INSTANCE;
    }

    public HomeHistoryVisibilityCallback(HomeVideoFragment fragment, int index) {
        super(1);
        this.fragment = fragment;
        this.index = index;
    }
}

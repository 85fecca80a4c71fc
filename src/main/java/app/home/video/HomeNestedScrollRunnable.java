/*
 * Runnable that collapses the header of the home nested scroll view when run; if that view is not
 * found, it does nothing.
 */
package app.home.video;

import com.galrifen.player.R;
import com.galrifen.player.ui.fragment.HomeVideoFragment;
import com.galrifen.player.ui.widget.HomeNestedScrollerView;

public final class HomeNestedScrollRunnable implements Runnable {
    public final HomeVideoFragment fragment;

    @Override
    public final void run() {
        HomeNestedScrollerView view = (HomeNestedScrollerView)this.fragment.findViewCached(R.id.homeNestedView);
        // findViewCached may return null, for example when the fragment's view is not available at
        // run time.
        if (view != null) {
            view.hideHead();
        }

    }

    public HomeNestedScrollRunnable(HomeVideoFragment fragment) {
        this.fragment = fragment;
    }
}

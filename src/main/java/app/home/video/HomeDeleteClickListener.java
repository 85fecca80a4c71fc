/*
 * Delete-button handler that reads the sw_delete_history_count preference, default 1, and picks a
 * dialog from it: a count of 2 or more opens the delete-history dialog, and anything lower,
 * including the default, opens the clear-all dialog; either dialog receives the count.
 */
package app.home.video;

import android.view.View;

import app.util2.PreferenceUtils;
import com.galrifen.player.ui.fragment.HomeVideoFragment;

public final class HomeDeleteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int deleteCount = PreferenceUtils.getInt("sw_delete_history_count", 1);
        if (deleteCount >= 2) {
            fragment.showDeleteHistoryDialog(deleteCount);
        } else {
            fragment.showClearAllDialog(deleteCount);
        }
    }

    public HomeDeleteClickListener(HomeVideoFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeVideoFragment fragment;
}

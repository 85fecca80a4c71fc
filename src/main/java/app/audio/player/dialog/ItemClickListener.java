/*
 * Plays a tapped play-queue row unless it is already the current track, in which case it shows the
 * tip_is_playing toast instead; every tap is reported to StatsTracker first.
 */
package app.audio.player.dialog;

import app.ui.ToastUtils;
import app.player.stats.StatsTracker;
import app.audio.manager.PlayerServiceManager;
import app.playback.util.PlayerUtils;

import com.ixnobex.feature.audio.player.R;

public final class ItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final app.audio.player.dialog.PlayQueueDialog dialog;

    @Override()
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<java.lang.Object, com.chad.library.adapter.base.BaseViewHolder> adapter, android.view.View view, final int position) {
        StatsTracker.getInstance().sendSingleEvent("music_queue", "act", "click");
        StatsTracker instance = StatsTracker.getInstance();
        // The source tag is set before the play call below, on the same StatsTracker singleton
        // that sent the click event.
        instance.setFrom("1_");
        // position indexes the dialog's list, which is the same list the adapter shows.
        if (!PlayerUtils.isCurrentlyPlaying(PlayQueueDialog.getList(dialog).get(position))) {
            PlayerServiceManager.getInstance().playAudio(PlayQueueDialog.getList(dialog).get(position));
        } else {
            ToastUtils.showShortResToast(R.string.tip_is_playing);
        }
    }

    public ItemClickListener(app.audio.player.dialog.PlayQueueDialog dialog) {
        this.dialog = dialog;
    }
}

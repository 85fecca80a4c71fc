/*
 * Handles taps on child views inside play-queue rows and acts only on the delete icon. A delete
 * sends a stats event and passes the tapped item to PlayerServiceManager.addToQueue. It then drops
 * the item from both the dialog's list and the static shared queue, rewrites the song-count title
 * and refreshes the adapter. When the last item goes, it finishes the host activity if that is the
 * audio detail screen, then dismisses the dialog.
 */
package app.audio.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.player.stats.StatsTracker;
import app.audio.manager.PlayerServiceManager;
import app.playback.util.PlayerUtils;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

public final class ItemChildClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public final app.audio.player.dialog.PlayQueueDialog dialog;

    @Override()
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<java.lang.Object, com.chad.library.adapter.base.BaseViewHolder> adapter, android.view.View view, final int position) {
        if (view.getId() == R.id.ivDelete) {
            StatsTracker.getInstance().sendSingleEvent("music_queue", "act", "remove");
            // The item is read before the removal below, which shifts every later item down one
            // index.
            PlayerServiceManager.getInstance().addToQueue(PlayQueueDialog.getList(dialog).get(position));
            PlayQueueDialog.getList(dialog).remove(position);
            TextView songNum = (TextView) dialog.findViewById(R.id.tvSongNum);
            String format = dialog.getContext().getString(R.string.title_play_queue_dialog);
            // The count comes from the list after removal, so deleting one of five rows shows 4.
            String title = String.format(format, PlayQueueDialog.getList(dialog).size());
            songNum.setText(title);
            // Removes by the same index from the shared queue, so that queue must stay in the same
            // order as the dialog's list.
            PlayQueueDialog.Companion.getQueue().remove(position);
            PlayQueueDialog.getAdapter(dialog).notifyDataSetChanged();
            // Queue emptied: leave the detail screen as well
            if (PlayQueueDialog.getList(dialog).size() == 0) {
                Context context = dialog.getContext();
                if (PlayerUtils.getActivity(context) instanceof AudioPlayerDetailActivity) {
                    Context context1 = dialog.getContext();
                    Activity activity = PlayerUtils.getActivity(context1);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                dialog.dismiss();
            }
        }
    }

    public ItemChildClickListener(app.audio.player.dialog.PlayQueueDialog dialog) {
        this.dialog = dialog;
    }
}

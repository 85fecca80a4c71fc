/*
 * Opens the play queue dialog for the held context when clicked, then records a bar_queue event
 * with StatsTracker.
 */
package app.audio.playing;

import android.content.Context;
import android.view.View;

import app.audio.player.dialog.PlayQueueDialog;
import app.player.stats.StatsTracker;

public final class QueueClickListener implements View.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(View v) {
        PlayQueueDialog.Companion.showPlayQueue(context);
        StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "bar_queue");
    }

    public QueueClickListener(Context context) {
        this.context = context;
    }
}

/*
 * Delayed runnable that shows a RateDialog, then stores the show time and the incremented show
 * count in preferences. RateDialogHelper.shouldShow reads both values on later checks.
 */
package app.network.dialog;

import android.content.Context;

import app.util2.PreferenceUtils;

public final class ScoreDialogShowTask implements Runnable {
    public final Context context;
    public final String from;
    public final long showTime;
    public final int showCount;

    public ScoreDialogShowTask(Context context, String from, long showTime, int showCount) {
        this.context = context;
        this.from = from;
        this.showTime = showTime;
        this.showCount = showCount;
    }

    @Override
    public final void run() {
        new RateDialog(this.context, this.from).show();
        // The stored time is the one captured at scheduling, not the moment of display.
        PreferenceUtils.putLong("last_score_dialog_show_time", this.showTime);
        // The count comes from scheduling time rather than a fresh read. For example, a task
        // scheduled at count 1 stores 2.
        PreferenceUtils.putInt("score_dialog_show_count", this.showCount + 1);
    }
}

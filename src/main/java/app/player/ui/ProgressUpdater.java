/*
 * Moves the detail screen's seek bar to a given position and shows that position, formatted by
 * TimeFormatter, in the start-time label.
 */
package app.player.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.playback.util.TimeFormatter;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdater implements Runnable {
    public final AudioPlayerDetailActivity activity;

    public final long position;
    public ProgressUpdater(AudioPlayerDetailActivity activity, long position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public final void run() {
        SeekBar seekBar = (SeekBar) this.activity.findCachedView(R.id.seekBar);
        // A missing seek bar throws IllegalStateException here, so nothing is updated.
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "seekBar");
        // Positions beyond Integer.MAX_VALUE wrap when cast to int.
        seekBar.setProgress((int) this.position);
        // The label uses the full long position, not the cast value.
        String formatDuration = TimeFormatter.formatDuration(this.position);
        TextView tvStartTime = (TextView) this.activity.findCachedView(R.id.tvStartTime);
        Intrinsics.checkExpressionValueIsNotNull(tvStartTime, "tvStartTime");
        tvStartTime.setText(formatDuration);
    }
}

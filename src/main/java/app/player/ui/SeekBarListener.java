/*
 * Keeps the start-time label in step with the detail screen's seek bar and sends the released
 * position to PlayerServiceManager. The activity's seeking flag is true only between touch start
 * and touch release.
 */
package app.player.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.manager.PlayerServiceManager;
import app.playback.util.TimeFormatter;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayerDetailActivity activity;

    public SeekBarListener(AudioPlayerDetailActivity audioPlayerDetailActivity) {
        this.activity = audioPlayerDetailActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        // fromUser is ignored, so programmatic moves such as ProgressUpdater's also update the
        // label.
        String formatDuration = TimeFormatter.formatDuration((long) progress);
        TextView tvStartTime = (TextView) this.activity.findCachedView(R.id.tvStartTime);
        Intrinsics.checkExpressionValueIsNotNull(tvStartTime, "tvStartTime");
        tvStartTime.setText(formatDuration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        this.activity.setSeeking(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        this.activity.setSeeking(false);
        PlayerServiceManager instance = PlayerServiceManager.getInstance();
        // The audio id is cast to int, and the seek bar's progress is passed as the second
        // argument to setPlayMode.
        AudioInfoBean audioInfo = this.activity.getAudioInfo();
        if (audioInfo != null) {
            instance.setPlayMode((int) audioInfo.getId(), seekBar.getProgress());
        } else {
            // With no audio info set, releasing the bar throws NullPointerException after the
            // seeking flag has already been cleared.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

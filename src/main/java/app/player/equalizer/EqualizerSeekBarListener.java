/*
 * Forwards a band row's SeekBar events to whatever SeekListener the EqualizerAdapter currently
 * holds. Each event is tagged with the row's adapter position, so one listener can serve every
 * band.
 */
package app.player.equalizer;

import android.util.Pair;
import android.widget.SeekBar;

import com.ixnobex.feature.player.base.equalizer.EqualizerAdapter;

public final class EqualizerSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {
  public final EqualizerAdapter adapter;
  public final Pair pair;
  public final EqualizerAdapter.Holder holder;

  public EqualizerSeekBarListener(EqualizerAdapter adapter, Pair pair, EqualizerAdapter.Holder holder) {
    this.adapter = adapter;
    this.pair = pair;
    this.holder = holder;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The listener is read from the adapter on each event rather than cached, so one set after
    // binding still receives events; when none is set, the event is dropped.
    EqualizerAdapter.SeekListener listener = adapter.getListener();
    if (listener != null) {
      // The position is taken from the holder at event time, so it reflects where the row sits now
      // rather than where it was bound.
      listener.progressChanged(holder.getAdapterPosition(), seekBar, progress, fromUser);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    EqualizerAdapter.SeekListener listener = adapter.getListener();
    if (listener != null) {
      listener.startTracking(holder.getAdapterPosition(), seekBar);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    EqualizerAdapter.SeekListener listener = adapter.getListener();
    if (listener != null) {
      listener.stopTracking(holder.getAdapterPosition(), seekBar);
    }
  }
}

/*
 * Bridges the bass-boost slider to the audio effect. Each progress change is applied live to the
 * controller's BassBoost. Only when the drag ends is the final value saved under "bbslider" and
 * the dialog marked as changed.
 */
package app.player.equalizer;

import android.media.audiofx.BassBoost;
import android.widget.SeekBar;

public final class BassBoostSeekListener
    implements SeekBar.OnSeekBarChangeListener {
  public final EqualizerDialog dialog;

  public BassBoostSeekListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    try {
      BassBoost bassBoost = EqualizerDialog.getController(dialog).getBassBoost();
      if (bassBoost != null) {
        // BassBoost takes a short strength. A null effect skips the update, and an exception from
        // setStrength is swallowed by the catch below.
        bassBoost.setStrength((short) progress);
      }
    } catch (Exception e) {
      // errors from the audio effect are ignored
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    EqualizerDialog.getPrefs(dialog)
        .edit()
        .putInt("bbslider", seekBar.getProgress())
        .apply();
    EqualizerDialog.setBandChanged(dialog, true);
  }
}

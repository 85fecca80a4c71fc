/*
 * Bridges the virtualizer slider to the audio effect. Progress changes set the strength live when
 * the effect exists and supports strength. The end of a drag marks the dialog changed and saves
 * the value under "virslider".
 */
package app.player.equalizer;

import android.media.audiofx.Virtualizer;
import android.widget.SeekBar;

public final class VirtualizerSeekListener
    implements SeekBar.OnSeekBarChangeListener {
  public final EqualizerDialog dialog;

  public VirtualizerSeekListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    try {
      Virtualizer virtualizer = EqualizerDialog.getController(dialog).getVirtualizer();
      // A virtualizer without strength support skips the write, and exceptions from the effect are
      // swallowed by the catch below.
      if (virtualizer != null && virtualizer.getStrengthSupported()) {
        Virtualizer virtualizer2 = EqualizerDialog.getController(dialog).getVirtualizer();
        if (virtualizer2 != null) {
          virtualizer2.setStrength((short) progress);
        }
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
    EqualizerDialog.setBandChanged(dialog, true);
    EqualizerDialog.getPrefs(dialog).edit().putInt("virslider", seekBar.getProgress()).apply();
  }
}

/*
 * SeekBar listener for SettingsDialog that passes every progress change, whether it came from the
 * user or from code, to updateBrightness; touch start and stop are ignored.
 */
package player.setting.dialog;

import android.widget.SeekBar;

import app.player.setting.dialog.SettingsDialog;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsDialog dialog;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        SettingsDialog.updateBrightness(this.dialog, i2);
    }

    public ProgressSeekListener(SettingsDialog settingsDialog) {
        this.dialog = settingsDialog;
    }
}

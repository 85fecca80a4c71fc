/*
 * Reapplies the popup window's system UI flags, value 8 through SystemUiUtils, each time the
 * system reports a visibility change, whatever the new visibility value is.
 */
package app.player.equalizer;

import android.view.View;

import app.ui.SystemUiUtils;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  public final ReverbPopupWindow popup;

  public SystemUiVisibilityListener(ReverbPopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public final void onSystemUiVisibilityChange(int it) {
    SystemUiUtils.applySystemUiFlags(this.popup.getWindow(), 8);
  }
}

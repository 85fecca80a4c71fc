/*
 * Routes a click on the close view to the dialog's back-press handling, so closing behaves the
 * same as pressing Back.
 */
package app.player.equalizer;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
  public final EqualizerDialog dialog;

  public CloseClickListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    this.dialog.onBackPressed();
  }
}

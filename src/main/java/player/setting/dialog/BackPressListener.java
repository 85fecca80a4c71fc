/*
 * Click listener that passes any click on its view to the owning DecoderDialog's back-press
 * handling; which view was clicked is ignored.
 */
package player.setting.dialog;

import android.view.View;

public final class BackPressListener implements View.OnClickListener {
    public final DecoderDialog decoderDialog;

    public BackPressListener(DecoderDialog decoderDialog) {
        this.decoderDialog = decoderDialog;
    }

    @Override
    public final void onClick(View view) {
        this.decoderDialog.onBackPressed();
    }
}

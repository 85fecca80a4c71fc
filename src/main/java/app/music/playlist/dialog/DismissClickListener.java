/*
 * Click handler that only dismisses the AudioInfoDialog it holds. AudioInfoDialog attaches it to
 * its OK button in initViews.
 */
package app.music.playlist.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AudioInfoDialog dialog;

    public DismissClickListener(AudioInfoDialog audioInfoDialog) {
        this.dialog = audioInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

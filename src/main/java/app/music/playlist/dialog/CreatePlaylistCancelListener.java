/*
 * Click handler that closes a CreatePlaylistDialog without reading any input or creating anything.
 * It holds only the dialog it was built with.
 */
package app.music.playlist.dialog;

import android.view.View;

import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;

public final class CreatePlaylistCancelListener implements View.OnClickListener {
    public final CreatePlaylistDialog dialog;

    public CreatePlaylistCancelListener(CreatePlaylistDialog createPlaylistDialog) {
        this.dialog = createPlaylistDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

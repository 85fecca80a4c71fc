/*
 * Click handler that reads the name field's current text and passes it to the dialog's
 * createPlaylist, untrimmed and possibly empty. No check of the name happens in this class.
 */
package app.music.playlist.dialog;

import android.view.View;
import android.widget.EditText;

import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;

public final class CreatePlaylistConfirmListener implements View.OnClickListener {
    public final CreatePlaylistDialog dialog;
    public final EditText nameInput;

    public CreatePlaylistConfirmListener(CreatePlaylistDialog createPlaylistDialog, EditText editText) {
        this.dialog = createPlaylistDialog;
        this.nameInput = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.nameInput;
        String obj = editText.getText().toString();
        this.dialog.createPlaylist(obj);
    }
}

/*
 * Key handler for the name field. It lets Enter submit the name the same way
 * CreatePlaylistConfirmListener's click does, by passing the field's text to createPlaylist.
 */
package app.music.playlist.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;

public final class CreatePlaylistKeyListener implements View.OnKeyListener {
    public final CreatePlaylistDialog dialog;
    public final EditText nameInput;

    public CreatePlaylistKeyListener(CreatePlaylistDialog createPlaylistDialog, EditText editText) {
        this.dialog = createPlaylistDialog;
        this.nameInput = editText;
    }

    // Enter key (66) pressed down confirms the name
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only ACTION_DOWN (0) counts, so one press calls createPlaylist once. The matching key-up
        // and all other keys return false and pass on to normal handling.
        if (i == 66 && keyEvent.getAction() == 0) {
            String obj = this.nameInput.getText().toString();
            this.dialog.createPlaylist(obj);
            return true;
        }
        return false;
    }
}

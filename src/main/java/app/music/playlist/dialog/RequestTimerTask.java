package app.music.playlist.dialog;

import android.widget.EditText;

import app.util.KeyboardUtils;

import com.galrifen.videoplayer.R;

/**
 * Posted by RenameDialog on its input field: once the field is laid out, opens the keyboard on it.
 */
public final class RequestTimerTask implements Runnable {
    public final RenameDialog dialog;

    public RequestTimerTask(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final void run() {
        EditText edt = this.dialog.findViewById(R.id.edt);
        KeyboardUtils.showKeyboard(this.dialog.getContext(), edt);
    }
}

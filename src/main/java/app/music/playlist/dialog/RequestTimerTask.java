package app.music.playlist.dialog;

import app.util.KeyboardUtils;

import com.galrifen.videoplayer.R;

/**
 * Posted on the rename dialog's name field: shows the soft keyboard for it once it is on screen.
 */
public final class RequestTimerTask implements Runnable {
    public final RenameDialog dialog;

    public RequestTimerTask(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(dialog.getContext(), dialog.findViewById(R.id.edt));
    }
}

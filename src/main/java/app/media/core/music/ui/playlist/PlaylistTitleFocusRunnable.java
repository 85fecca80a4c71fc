package app.media.core.music.ui.playlist;

import android.widget.EditText;

import app.util.KeyboardUtils;

import com.galrifen.player.music.ui.activity.PlaylistTitleActivity;
import com.galrifen.videoplayer.R;

/**
 * Posted by PlaylistTitleActivity on its title field: once the field is laid out, opens the keyboard on it.
 */
public final class PlaylistTitleFocusRunnable implements Runnable {
    public final PlaylistTitleActivity activity;

    public PlaylistTitleFocusRunnable(PlaylistTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText edt = (EditText) this.activity.findViewCached(R.id.edtTitle);
        KeyboardUtils.showKeyboard(this.activity, edt);
    }
}

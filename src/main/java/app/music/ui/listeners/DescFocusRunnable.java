/*
 * Moves input focus to the playlist description field of the edit fragment each time it runs,
 * finding the field through the fragment's view cache.
 */
package app.music.ui.listeners;

import android.widget.EditText;

import com.galrifen.player.R;
import com.galrifen.player.music.ui.fragment.PlaylistEditFragment;

public final class DescFocusRunnable implements Runnable {
    public final PlaylistEditFragment fragment;

    public DescFocusRunnable(PlaylistEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((EditText) this.fragment.findViewCached(R.id.edtDesc)).requestFocus();
    }
}

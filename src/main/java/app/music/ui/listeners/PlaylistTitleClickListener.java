/*
 * Opens the playlist title screen from the edit fragment. It seeds that screen with the title
 * currently shown in the title view and passes the fixed number 102 along with it.
 */
package app.music.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.galrifen.player.R;
import com.galrifen.player.music.ui.activity.PlaylistTitleActivity;
import com.galrifen.player.music.ui.fragment.PlaylistEditFragment;

public final class PlaylistTitleClickListener implements View.OnClickListener {
    public final PlaylistEditFragment fragment;

    public PlaylistTitleClickListener(PlaylistEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PlaylistEditFragment fragment = this.fragment;
        String obj = ((TextView) fragment.findViewCached(R.id.tvTitle)).getText().toString();
        int i = 102;
        PlaylistTitleActivity.Companion.start(fragment, obj, i);
    }
}

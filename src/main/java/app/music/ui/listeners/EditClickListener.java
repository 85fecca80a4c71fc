/*
 * Edit button on the playlist detail screen: a click opens the edit screen, tagging the navigation
 * with the click_edit source.
 */
package app.music.ui.listeners;

import android.view.View;

import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

public final class EditClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        fragment.navigateToEdit("click_edit");
    }

    public EditClickListener(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}

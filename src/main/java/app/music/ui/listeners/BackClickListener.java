/*
 * Back button on the playlist detail screen: a click pops the navigation stack one level through
 * the fragment's NavController.
 */
package app.music.ui.listeners;

import android.view.View;

import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
    }

    public BackClickListener(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}

/*
 * Dispatches the playlist detail popup menu: the menu is dismissed first, then the chosen item
 * adds songs, shows the delete confirmation, or opens the edit screen with the edit_detail source.
 */
package app.music.ui.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        popupMenu.dismiss();
        Intrinsics.checkExpressionValueIsNotNull(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.menu_add_songs:
                fragment.addSong();
                return false;
            case R.id.menu_delete_playlist:
                fragment.showDeleteDialog();
                return false;
            case R.id.menu_edit_playlist:
                fragment.navigateToEdit("edit_detail");
                break;
        }
        // Every path returns false; an unknown item id falls through the switch with no action
        // beyond the dismissal.
        return false;
    }

    public PlaylistPopupMenuListener(PlayListDetailFragment fragment, PopupMenu popupMenu) {
        this.fragment = fragment;
        this.popupMenu = popupMenu;
    }

    public final PlayListDetailFragment fragment;
    public final PopupMenu popupMenu;
}

/*
 * Opens the song picker for the playlist tapped on the playlist selection screen. It reads the
 * songs passed in under exist_list and takes the tapped playlist's id and name. It then navigates
 * with these and the destination playlist id through the navigation helper.
 */
package app.music.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.util2.MediaUiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.fragment.SelectAudioFragment;
import com.galrifen.player.music.ui.fragment.SelectPlaylistFragment;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;

public final class SelectPlaylistItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SelectPlaylistFragment fragment;

    public SelectPlaylistItemClickListener(SelectPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            // Bundle returns null when the key is absent, and the value is passed on as it is.
            ArrayList parcelableArrayList = arguments.getParcelableArrayList("exist_list");
            androidx.navigation.NavController c = androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment);
            // The tapped position indexes the fragment's playlist list directly, so that list must
            // match the adapter's rows one to one.
            long id = ((Playlist) SelectPlaylistFragment.getList(this.fragment).get(position)).getId();
            long destPlaylistId = this.fragment.getDestPlaylistId();
            String name = ((Playlist) SelectPlaylistFragment.getList(this.fragment).get(position)).getName();
            Bundle bundle = SelectAudioFragment.Companion.newArguments(id, destPlaylistId, name, parcelableArrayList);
            MediaUiUtils.navigateSafe(c, R.id.action_select_audio, bundle);
            return;
        }
        // A tap with no fragment arguments throws instead of navigating.
        throw new NullPointerException();
    }
}

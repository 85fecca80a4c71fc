/*
 * Handles a pick in the bottom list dialog that adds the selected songs to a playlist, and is
 * invoked as a Kotlin three-argument function with the dialog, the picked index and the item. It
 * rebuilds the filtered playlist list from the data cache to get the count of playlist rows. An
 * index at or beyond that count opens the create-playlist dialog for the songs. A smaller index
 * inserts the songs into the playlist at that index of the list given at construction, and logs
 * the add.
 */
package app.music.ui.listeners;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.music.audio.sort.AudioDataCache;
import app.util2.StatisticsTracker;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;
import com.galrifen.player.ui.dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class PlaylistAddDialogCallback extends Lambda implements Function3 {
    public final AudioListEditFragment fragment;
    public final List $audios;
    /**
     * The index picks the target from this list, while the bound on the index comes from the
     * freshly filtered cache list.
     */
    public final List $playlists;

    public PlaylistAddDialogCallback(AudioListEditFragment audioListEditFragment, List list, List list2) {
        super(3);
        this.fragment = audioListEditFragment;
        this.$audios = list;
        this.$playlists = list2;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The arguments must be a Dialog, a Number and a BottomListDialog.Item, or the casts fail.
        onPlaylistDialogItem((Dialog) o, ((Number) o1).intValue(), (BottomListDialog.Item) o2);
        return Unit.INSTANCE;
    }

    public final void onPlaylistDialogItem(Dialog dialog, int index, BottomListDialog.Item item) {
        // Playlists other than ids 1 and 2 and the edited one; an index past them opens the create dialog
        List arrayList = new ArrayList();
        for (Object next : AudioDataCache.Companion.getInstance().getPlaylists()) {
            Playlist playlist = (Playlist) next;
            boolean z = true;
            if (playlist.getId() == 2 || playlist.getId() == this.fragment.playlistId || playlist.getId() == 1) {
                z = false;
            }
            if (z) {
                arrayList.add(next);
            }
        }
        List list = arrayList;
        // For example, with cached playlists of ids 1, 2, 7 and 9 while playlist 7 is being
        // edited, only 9 remains: index 0 adds songs, and index 1 or more opens the create dialog.
        if (index >= list.size()) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                List list2 = this.$audios;
                String pageSource = this.fragment.pageSource;
                // The create dialog is built with the same songs, the song_select tag and the page
                // source.
                DialogFragment createPlaylistDialog = new CreatePlaylistDialog(activity, "song_select", list2, pageSource);
                FragmentManager fragmentManager = this.fragment.getFragmentManager();
                if (fragmentManager != null) {
                    createPlaylistDialog.show(fragmentManager, "");
                    return;
                } else {
                    // With no fragment manager, or with no activity as below, the pick throws
                    // rather than being dropped.
                    throw new NullPointerException();
                }
            }
            throw new NullPointerException();
        }
        AudioListEditPresenter mPresenter = this.fragment.getMPresenter();
        if (mPresenter != null) {
            mPresenter.insertAudioToPlaylist(((Playlist) this.$playlists.get(index)).getId(), this.$audios);
        }
        // The add event is logged even when no presenter is attached.
        StatisticsTracker.getInstance().trackEvent("addsong_action", "from", "songlist", "source", this.fragment.pageSource);
    }
}

/*
 * Handles a row tap in the bottom-sheet playlist picker: it either adds the captured songs to a
 * playlist through the list fragment's presenter or, when the tapped row lies past the eligible
 * playlists, opens a dialog to create a new playlist holding those songs. invoke unboxes the three
 * Kotlin function arguments and forwards them to onPlaylistSelected, which first rebuilds the
 * eligible list from the shared AudioDataCache. The fragment, song list and playlist list are
 * captured at construction and never reassigned.
 */
package app.music.ui.listeners;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.player.ui.dialog.BottomListDialog;

import app.music.audio.sort.AudioDataCache;
import app.util2.StatisticsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddSongsToPlaylistAction extends Lambda implements Function3 {
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The dialog passes the row index boxed as a Number, so intValue unwraps it before
        // dispatch; returning Unit satisfies the Function3 contract.
        onPlaylistSelected((BottomListDialog) p1, ((Number) p2).intValue(), (BottomListDialog.Item) p3);
        return Unit.INSTANCE;
    }

    public final void onPlaylistSelected(BottomListDialog dialog, int index, BottomListDialog.Item item) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Eligible targets are recomputed on each tap from the cache, so the count reflects the
        // playlists as they are at tap time.
        Iterable iterable = AudioDataCache.Companion.getInstance().getPlaylists();
        ArrayList destination = new ArrayList();
        Iterator iterator = iterable.iterator();
        // Targets exclude the current playlist and the built-in playlists 1 and 2
        while (true) {
            boolean hasNext = iterator.hasNext();
            // i2 acts as a keep flag: it starts at 1 for each playlist and is cleared to 0 when
            // the id matches an excluded one.
            int i2 = 1;
            if (!hasNext) {
                break;
            }
            Object entry = iterator.next();
            Playlist playlist = (Playlist) entry;
            if (playlist.getId() == AudioListFragment.getPlaylistIdOf(listFragment) || playlist.getId() == 2 || playlist.getId() == 1) {
                i2 = 0;
            }
            if (i2 != 0) {
                destination.add(entry);
            }
        }
        // The row after the playlists opens the create-playlist dialog
        if (index >= destination.size()) {
            FragmentActivity activity = listFragment.getActivity();
            // Without an attached activity the dialog cannot be built, so the call fails with a
            // NullPointerException rather than doing nothing.
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // The new-playlist dialog receives the songs; the song_menu tag identifies where it
            // was opened from.
            DialogFragment createPlaylistDialog = new CreatePlaylistDialog(activity, "song_menu", songs);
            FragmentManager fragmentManager = listFragment.getFragmentManager();
            if (fragmentManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            createPlaylistDialog.show(fragmentManager, "");
        } else {
            AudioListPresenter mPresenter = listFragment.getMPresenter();
            if (mPresenter != null) {
                // The id is read from the playlists list given at construction, at the tapped
                // index; with no presenter the add is skipped but the event below is still logged.
                mPresenter.addAudiosToPlaylist(((Playlist) playlists.get(index)).getId(), songs);
            }
            StatisticsTracker.getInstance().logEvent("addsong_action", "from", "songlist", "source", AudioListFragment.getListTag(listFragment));
        }
    }

    public AddSongsToPlaylistAction(AudioListFragment listFragment, List songs, List playlists) {
        super(3);
        this.listFragment = listFragment;
        this.songs = songs;
        this.playlists = playlists;
    }

    /**
     * Fragment hosting the song list; supplies the presenter, activity, fragment manager and the
     * current playlist id that is excluded from targets.
     */
    public final AudioListFragment listFragment;
    /**
     * Songs to add, passed unchanged to both the presenter and the create dialog.
     */
    public final List songs;
    public final List playlists;
}
